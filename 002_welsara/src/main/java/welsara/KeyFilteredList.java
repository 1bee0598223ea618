package welsara;

final class KeyFilteredList extends Lambda implements ValueSupplier {
   protected final Database2 provider;

   @Override
   public final Object get() {
      return Database2.getFilteredList$default(this.provider, ColumnType.KEY, null, true, 2, null);
   }

   KeyFilteredList(Database2 provider) {
      super(0);
      this.provider = provider;
   }
}
