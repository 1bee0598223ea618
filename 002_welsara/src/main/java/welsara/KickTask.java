package welsara;

import org.bukkit.entity.Player;

class KickTask implements Runnable {

    protected final KickHandler owner;
    protected final Player player;
    protected final String message;

    KickTask(KickHandler owner, Player player, String message) {
        this.owner = owner;
        this.player = player;
        this.message = message;
    }

    @Override
    public void run() {
        this.player.kickPlayer(this.message);
    }

}
