package welsara;

final class CommandFilteredList extends Lambda implements ValueSupplier {
   protected final Database2 provider;

   @Override
   public final Object get() {
      return Database2.getFilteredList$default(this.provider, ColumnType.COMMAND, null, true, 2, null);
   }

   CommandFilteredList(Database2 provider) {
      super(0);
      this.provider = provider;
   }
}
