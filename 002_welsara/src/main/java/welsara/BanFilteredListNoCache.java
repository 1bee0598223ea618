package welsara;

final class BanFilteredListNoCache extends Lambda implements ValueSupplier {
   protected final Database2 provider;

   @Override
   public final Object get() {
      return Database2.getFilteredList$default(this.provider, ColumnType.BAN, null, false, 6, null);
   }

   BanFilteredListNoCache(Database2 provider) {
      super(0);
      this.provider = provider;
   }
}
