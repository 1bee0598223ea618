package welsara;

final class DefaultFilteredListNoCache extends Lambda implements ValueSupplier {
   protected final Database2 provider;

   @Override
   public final Object get() {
      return Database2.getFilteredList$default(this.provider, ColumnType.DEFAULT, null, false, 6, null);
   }

   DefaultFilteredListNoCache(Database2 provider) {
      super(0);
      this.provider = provider;
   }
}
