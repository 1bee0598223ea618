package welsara;

final class PlayerUuidSupplier extends Lambda implements ValueProvider {
    protected final CommandSender2 player;

    @Override
    public final Object provide() {
        return Messages2.of(PermissionBridge.INSTANCE.resolve(player.getHandle()));
    }

    PlayerUuidSupplier(CommandSender2 var1) {
        super(0);
        this.player = var1;
    }
}
