/*
 * Maps a column type to a pair of EncryptedString messages built from preset fragments with the
 * type appended. The first is a tagged single message. The second joins a tagged detail line to a
 * fixed suffix after checking that neither is empty.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class JoinedMessagePair extends Lambda implements SqlCallable {
   protected final Options owner;
   private static String[] strings;

   @Override
   public Object apply(Object value) {
      // An argument that is not a ColumnType fails here with a ClassCastException.
      return this.format((ColumnType)value);
   }

   public final EncryptedString[] format(@NotNull ColumnType type) {
      EncryptedString[] result = new EncryptedString[2];
      // The tag text is fragments 1, 3 and 2 in that order, not in index order.
      result[0] = EncryptedString.of(EncryptedString.appendTagB(EncryptedString.identity(strings[0] + type), strings[1] + strings[3] + strings[2]));
      String detail = EncryptedString.appendTagG(EncryptedString.identity(strings[4] + type), strings[5]);
      CharSequence extra = strings[6];
      CharSequence[] parts = new CharSequence[]{detail, extra};

      // every part must be non-empty
      for (CharSequence part : parts) {
         if (!(part.length() > 0)) {
            throw new IllegalArgumentException(strings[7].toString());
         }
      }

      // The emptiness check runs on the unresolved detail. Placeholders are resolved only here,
      // and the result is joined to the extra text with separator fragment 8.
      String joined = new StringBuilder().append(EncryptedString.resolvePlaceholders(detail)).append(strings[8]).append(extra).toString();
      result[1] = EncryptedString.of(EncryptedString.identity(joined));
      return result;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.get("", -2103175299), StringDecoder.get("", -1178766989), StringDecoder.get("", 1761626293), StringDecoder.get("", -613528945), StringDecoder.get("", 595799726), StringDecoder.get("", -1669247949), StringDecoder.get("", -710143799), StringDecoder.get("", 2139196989), StringDecoder.get("", -629314183)};
   }

   JoinedMessagePair(Options owner) {
      super(1);
      this.owner = owner;
   }

   static {
      initStrings();
   }
}
