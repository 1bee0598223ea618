/*
 * Looks up six Charset constants once, by name, when the class is first initialized, and keeps a
 * singleton INSTANCE. The private constructor means INSTANCE is the only object of this type. The
 * charset names and the messages for the null checks both come from the strings array, so the
 * static block has to fill that array before any lookup.
 */
package welsara;
import kotlin.jvm.internal.Intrinsics;

import java.nio.charset.Charset;

final class Charsets2 {
   /**
    * Each of the six charset fields is final and is assigned exactly once in the static block, in
    * turn from the even entries 6, 8, 10, 12, 14 and 16 of strings.
    */
   protected static final Charset primaryCharset;
   protected static final Charset secondaryCharset;
   protected static final Charset tertiaryCharset;
   protected static final Charset quaternaryCharset;
   protected static final Charset quinaryCharset;
   protected static final Charset senaryCharset;
   protected static final Charsets2 INSTANCE;
   /**
    * Holds 18 entries once initStrings runs. Entry 6+2k names the k-th charset and entry 7+2k is
    * the message for its matching null check.
    */
   private static String[] strings;

   private Charsets2() {
   }

   static {
      // This call must come first because every forName call below indexes into strings, which
      // stays null until it returns.
      initStrings();
      INSTANCE = new Charsets2();
      // Charset.forName throws if a name is illegal or unsupported. A throw here aborts class
      // initialization with an ExceptionInInitializerError.
      Charset c = Charset.forName(strings[6]);
      Intrinsics.checkNotNull(c, strings[7]);
      primaryCharset = c;
      c = Charset.forName(strings[8]);
      Intrinsics.checkNotNull(c, strings[9]);
      secondaryCharset = c;
      c = Charset.forName(strings[10]);
      Intrinsics.checkNotNull(c, strings[11]);
      tertiaryCharset = c;
      c = Charset.forName(strings[12]);
      Intrinsics.checkNotNull(c, strings[13]);
      quaternaryCharset = c;
      c = Charset.forName(strings[14]);
      Intrinsics.checkNotNull(c, strings[15]);
      quinaryCharset = c;
      c = Charset.forName(strings[16]);
      Intrinsics.checkNotNull(c, strings[17]);
      senaryCharset = c;
   }

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", -1390456958), StringDecoder.decode("", 950067085), StringDecoder.decode("", 388971679), StringDecoder.decode("", 1206567489), StringDecoder.decode("", 1472815201), StringDecoder.decode("", -1815231843), StringDecoder.decode("", -2023608390), StringDecoder.decode("", -1732587733), StringDecoder.decode("", -2079725412), StringDecoder.decode("", -1477428080), StringDecoder.decode("", 1885335447), StringDecoder.decode("", -1343962561), StringDecoder.decode("", -449344558), StringDecoder.decode("", 262464518), StringDecoder.decode("", -77846449), StringDecoder.decode("", 2013001250), StringDecoder.decode("", 1495019408), StringDecoder.decode("", 1739966846)};
   }
}
