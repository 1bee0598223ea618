/*
 * Returns two EncryptedStrings per column as an array, so the result of apply must be cast to
 * EncryptedString[]. Element 0 is built exactly as in AddVarcharColumn: a tail of length 32, with
 * the charset clause only for dialects in SqlDatabase.universalTypes.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class AddVarcharColumnPair extends Lambda implements SqlCallable {
   protected final Options owner;
   private static String[] strings;

   public final EncryptedString[] format(@NotNull ColumnType type) {
      EncryptedString[] result = new EncryptedString[2];
      String base = EncryptedString.identity(strings[0] + type);
      Options options = this.owner;
      String prefix = strings[1];
      int length = 32;
      String suffix = strings[2];
      String serverPrefix = options.getDialect().getCharsetClause();
      String text;
      if (SqlDatabase.universalTypes.contains(options.getDialect().getName())) {
         text = prefix + strings[3] + length + ')' + serverPrefix + suffix;
      } else {
         text = prefix + strings[4] + length + ')' + suffix;
      }
      result[0] = EncryptedString.of(EncryptedString.appendTagB(base, text));
      // The second element ignores the dialect: it is strings[5] plus the column, then strings[6]
      // added through appendTagG and strings[7] through appendTagH.
      result[1] = EncryptedString.of(EncryptedString.appendTagH(EncryptedString.appendTagG(EncryptedString.identity(strings[5] + type), strings[6]), strings[7]));
      return result;
   }

   @Override
   public Object apply(Object value) {
      return this.format((ColumnType)value);
   }

   AddVarcharColumnPair(Options owner) {
      super(1);
      this.owner = owner;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.get("", -805497551), StringDecoder.get("", 1062449692), StringDecoder.get("", -850349118), StringDecoder.get("", 785361906), StringDecoder.get("", -1101634642), StringDecoder.get("", 363873061), StringDecoder.get("", 535395691), StringDecoder.get("", -1936564170)};
   }

   static {
      // format reads strings, so initStrings has to run at class load, before any instance is
      // used.
      initStrings();
   }
}
