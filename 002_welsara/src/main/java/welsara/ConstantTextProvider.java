package welsara;

final class ConstantTextProvider extends LambdaBase implements TextProvider {
   protected static final ConstantTextProvider INSTANCE;
   private static String[] strings;

   static {
      initStrings();
      INSTANCE = new ConstantTextProvider();
   }

   ConstantTextProvider() {
      super(0);
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1154863062)};
   }

   @Override
   public final Object getText() {
      return strings[0];
   }
}
