/*
 * Runnable that defers a Velocity server pre-connect event, then hands it to execute on the store
 * of the listener's messenger.
 */
package welsara;

import com.velocitypowered.api.event.player.ServerPreConnectEvent;

final class ServerPreConnectTask implements Runnable {
    protected final VelocityServerListener owner;
    protected final ServerPreConnectEvent event;

    /**
     * getMessenger() is read when the task runs, not at construction, so it uses the owner's
     * messenger at that time.
     */
    public final void run() {
        this.owner.getMessenger().store.execute(this.event);
    }

    ServerPreConnectTask(VelocityServerListener owner, ServerPreConnectEvent event) {
        this.owner = owner;
        this.event = event;
    }
}
