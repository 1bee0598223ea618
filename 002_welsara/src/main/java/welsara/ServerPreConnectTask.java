package welsara;

import com.velocitypowered.api.event.player.ServerPreConnectEvent;

final class ServerPreConnectTask implements Runnable {
    protected final ServerConnectListener3 owner;
    protected final ServerPreConnectEvent event;

    public final void run() {
        this.owner.getMessenger().store.execute(this.event);
    }

    ServerPreConnectTask(ServerConnectListener3 owner, ServerPreConnectEvent event) {
        this.owner = owner;
        this.event = event;
    }
}
