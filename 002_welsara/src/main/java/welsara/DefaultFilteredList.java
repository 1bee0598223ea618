package welsara;

final class DefaultFilteredList extends Lambda implements ValueSupplier {
   protected final Database2 provider;

   @Override
   public final Object get() {
      return Database2.getFilteredList$default(this.provider, ColumnType.DEFAULT, null, true, 2, null);
   }

   DefaultFilteredList(Database2 provider) {
      super(0);
      this.provider = provider;
   }
}
