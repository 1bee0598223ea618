package welsara;

final class KeyFilteredListNoCache extends Lambda implements ValueSupplier {
   protected final Database2 provider;

   KeyFilteredListNoCache(Database2 provider) {
      super(0);
      this.provider = provider;
   }

   @Override
   public final Object get() {
      return Database2.getFilteredList$default(this.provider, ColumnType.KEY, null, false, 6, null);
   }
}
