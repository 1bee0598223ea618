/*
 * Runnable that sends name as a message to target each time run is called.
 */
package welsara;

final class TargetedCommandTask implements Runnable
{
    protected final CommandSender2 target;
    protected final String name;
    
    @Override
    public final void run() {
        this.target.sendMessage(this.name);
    }
    
    TargetedCommandTask(final CommandSender2 target, final String name) {
        this.target = target;
        this.name = name;
    }
}
