/*
 * Function from ColumnType to an EncryptedString: the base is strings[0] plus the column, and
 * appendTagB adds a tail that declares a length of 32. Dialects whose name is in
 * SqlDatabase.universalTypes get strings[3] and the dialect's charset clause after the closing
 * parenthesis; other dialects get strings[4] and no clause.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class AddVarcharColumn extends Lambda implements SqlCallable {
   protected final Options owner;
   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{StringDecoder.get("", -1456394850), StringDecoder.get("", 354889340), StringDecoder.get("", 169279251), StringDecoder.get("", -291277015), StringDecoder.get("", -1228813095)};
   }

   @Override
   public Object apply(Object value) {
      return this.format((ColumnType)value);
   }

   public final EncryptedString format(@NotNull ColumnType type) {
      String base = EncryptedString.identity(strings[0] + type);
      Options options = this.owner;
      String prefix = strings[1];
      int length = 32;
      String suffix = strings[2];
      String serverPrefix = options.getDialect().getCharsetClause();
      String text;
      if (SqlDatabase.universalTypes.contains(options.getDialect().getName())) {
         // Concatenation runs left to right from a String, so 32 and ')' are appended as text,
         // giving "...32)" rather than a numeric sum.
         text = prefix + strings[3] + length + ')' + serverPrefix + suffix;
         return EncryptedString.of(EncryptedString.appendTagB(base, text));
      } else {
         text = prefix + strings[4] + length + ')' + suffix;
         return EncryptedString.of(EncryptedString.appendTagB(base, text));
      }
   }

   AddVarcharColumn(Options owner) {
      super(1);
      this.owner = owner;
   }

   static {
      initStrings();
   }
}
