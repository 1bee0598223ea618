package welsara;

final class CommandFilteredListNoCache extends Lambda implements ValueSupplier {
   protected final Database2 provider;

   @Override
   public final Object get() {
      return Database2.getFilteredList$default(this.provider, ColumnType.COMMAND, null, false, 6, null);
   }

   CommandFilteredListNoCache(Database2 provider) {
      super(0);
      this.provider = provider;
   }
}
