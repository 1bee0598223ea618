package welsara;

final class TextMessage {
   private final String name;
   private final String text;
   private final String prefix;
   private final String suffix;

   TextMessage(String name, String text, String prefix, String suffix) {
      this.name = name;
      this.text = text;
      this.prefix = prefix;
      this.suffix = suffix;
   }
}
