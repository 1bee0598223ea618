/*
 * Function from ColumnType to an EncryptedString. The base is strings[0] plus the column, and
 * appendTagB adds a tail chosen by the dialect name of the owning Options. The tail is strings[1],
 * then a middle part, then strings[2] followed by UnsignedByte.toUnsignedString of byte -1.
 */
package welsara;

import org.jetbrains.annotations.NotNull;

final class AddColumnStatement extends Lambda implements SqlCallable {
   protected final Options owner;
   private static String[] strings;

   public final EncryptedString format(@NotNull ColumnType type) {
      String base = EncryptedString.identity(strings[0] + type);
      Options options = this.owner;
      String prefix = strings[1];
      String suffix = strings[2] + UnsignedByte.toUnsignedString((byte) -1);
      String text;
      String serverType = options.getDialect().getName();
      // Both recognised server types share the short form; any other type gets the server name added
      switch(serverType.hashCode()) {
      // A name enters a case only when its hashCode equals the label; equals against strings[3] or
      // strings[4] then decides, and a mismatch breaks out to the long form below.
      case 3274:
         if (serverType.equals(strings[3])) {
            text = prefix + strings[5] + suffix;
            return EncryptedString.of(EncryptedString.appendTagB(base, text));
         }
         break;
      case 106616951:
         if (serverType.equals(strings[4])) {
            text = prefix + strings[5] + suffix;
            return EncryptedString.of(EncryptedString.appendTagB(base, text));
         }
         break;
      default:
         break;
      }
      // The long form is also reached after a failed equals: strings[6], the dialect's type
      // argument and strings[7] sit between prefix and suffix.
      text = prefix + strings[6] + options.getDialect().getTypeArgument() + strings[7] + suffix;
      return EncryptedString.of(EncryptedString.appendTagB(base, text));
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.get("", -81049542), StringDecoder.get("", 182761210), StringDecoder.get("", 1125763913), StringDecoder.get("", 283894396), StringDecoder.get("", 1377387986), StringDecoder.get("", -1161474294), StringDecoder.get("", -62360832), StringDecoder.get("", 888650371)};
   }

   @Override
   public Object apply(Object value) {
      return this.format((ColumnType)value);
   }

   AddColumnStatement(Options owner) {
      super(1);
      this.owner = owner;
   }

   static {
      initStrings();
   }
}
