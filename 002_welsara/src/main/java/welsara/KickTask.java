/*
 * Runnable that, when run, kicks the stored Bukkit player with the stored message, so the kick can
 * be deferred to wherever a Runnable is accepted.
 */
package welsara;

import org.bukkit.entity.Player;

class KickTask implements Runnable {

    protected final ActionHandler owner;
    protected final Player player;
    protected final String message;

    KickTask(ActionHandler owner, Player player, String message) {
        this.owner = owner;
        this.player = player;
        this.message = message;
    }

    @Override
    public void run() {
        this.player.kickPlayer(this.message);
    }

}
