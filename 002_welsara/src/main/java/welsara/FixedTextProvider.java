package welsara;

final class FixedTextProvider extends LambdaBase implements TextProvider {
   protected static final FixedTextProvider INSTANCE;
   private static String[] strings;

   static {
      initStrings();
      INSTANCE = new FixedTextProvider();
   }

   FixedTextProvider() {
      super(0);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -484043646)};
   }

   @Override
   public final Object getText() {
      return strings[0];
   }
}
