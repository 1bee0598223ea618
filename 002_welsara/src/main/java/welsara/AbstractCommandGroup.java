/*
 * Abstract AbstractDatabase subclass that adds an argument count and an array of CommandSender2
 * subcommands, both supplied by subclasses.
 */
package welsara;

abstract class AbstractCommandGroup extends AbstractDatabase {
    public abstract int getArgCount();

    public abstract CommandSender2[] getSubcommands();

    public AbstractCommandGroup(final PluginHost plugin) {
        super(plugin);
    }
}
