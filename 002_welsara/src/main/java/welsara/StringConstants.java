/*
 * Builds a private table of strings once, when the class is initialized, by calling
 * StringDecoder.decode for each entry with an empty string and that entry's own integer argument,
 * then storing the results in array order. The static initializer calls the single builder method,
 * and the array then stays in the field for the life of the class. Because the field is private,
 * only code in this class can read it, and it does so by position.
 */
package welsara;

/**
 * Because this class extends HashCapacity, the JVM initializes HashCapacity before it runs the
 * static block below, so anything HashCapacity sets up statically is in place before any string is
 * decoded.
 */
class StringConstants extends HashCapacity {
   // Decoded string table
   private static String[] strings19;

   static {
      // Static initialization runs once per class loader under the JVM's initialization lock, so
      // the table is built once even if several threads touch the class at the same time; if
      // decode throws here, class initialization fails with ExceptionInInitializerError, and later
      // uses of the class fail with NoClassDefFoundError.
      initStrings23();
   }

   /**
    * Every entry is decoded eagerly in one array initializer, so the cost of all the decode calls
    * is paid when the class loads rather than when a given string is first used.
    */
   private static final void initStrings23() {
      // An entry's index is its position in this initializer list: the first decode call fills
      // index 0, the second fills index 1, and so on, so inserting or removing a call shifts every
      // later index that readers depend on.
      strings19 = new String[]{StringDecoder.decode("", -463869606), StringDecoder.decode("", -1757893600), StringDecoder.decode("",
         -175299413), StringDecoder.decode("", 116101066), StringDecoder.decode("", -1799067028), StringDecoder.decode("", -32926199), StringDecoder.decode("", -1941144954), StringDecoder.decode("", -591057610), StringDecoder.decode("", -90744285), StringDecoder.decode("", -1375864186), StringDecoder.decode("",
         595423107), StringDecoder.decode("", 327690161), StringDecoder.decode("",
         1954885530), StringDecoder.decode("", 1983818342), StringDecoder.decode("",
         -2059753730), StringDecoder.decode("", 634597577), StringDecoder.decode("", -471596180), StringDecoder.decode("",
         2031078054), StringDecoder.decode("",
         -838837109), StringDecoder.decode("",
         -620986668), StringDecoder.decode("",
         -334773160), StringDecoder.decode("",
         497957537), StringDecoder.decode("",
         -1053885192), StringDecoder.decode("",
         -607570410), StringDecoder.decode("",
         1714067588), StringDecoder.decode("",
         -424193967), StringDecoder.decode("",
         1856065817), StringDecoder.decode("",
         1630293520), StringDecoder.decode("",
         -1328236672), StringDecoder.decode("",
         -1958972329), StringDecoder.decode("",
         2051540880), StringDecoder.decode("",
         -1589117596), StringDecoder.decode("",
         -961592778), StringDecoder.decode("",
         1485554507), StringDecoder.decode("", 2101034952), StringDecoder.decode("", -444356559), StringDecoder.decode("", 776078002), StringDecoder.decode("", 274409508), StringDecoder.decode("",
         -616103831), StringDecoder.decode("",
         1584933406), StringDecoder.decode("",
         -1607232347), StringDecoder.decode("",
         1161817045), StringDecoder.decode("",
         -627949410), StringDecoder.decode("",
         -731840879), StringDecoder.decode("",
         -1178744082), StringDecoder.decode("", 33810142), StringDecoder.decode("",
         -839177807), StringDecoder.decode("",
         -268152650), StringDecoder.decode("",
         -973394836), StringDecoder.decode("",
         -240063252), StringDecoder.decode("", -1769023620), StringDecoder.decode("", -1518001309), StringDecoder.decode("", 1208366653), StringDecoder.decode("", -1417445693), StringDecoder.decode("", -358211260), StringDecoder.decode("", -1089382895), StringDecoder.decode("", 1881769599), StringDecoder.decode("", 756072763), StringDecoder.decode("", -887367620), StringDecoder.decode("", -1848530327), StringDecoder.decode("", -376652231), StringDecoder.decode("", -1658394325), StringDecoder.decode("", 320537765), StringDecoder.decode("", 596212293), StringDecoder.decode("", -509364467), StringDecoder.decode("",
         1900775630), StringDecoder.decode("", 144762465), StringDecoder.decode("",
         1870380766), StringDecoder.decode("", -726354881), StringDecoder.decode("", 613954530), StringDecoder.decode("", 765269289), StringDecoder.decode("", -975818527), StringDecoder.decode("", -894528788), StringDecoder.decode("",
         -2065804588), StringDecoder.decode("", -1280356965), StringDecoder.decode("",
         -230822578), StringDecoder.decode("",
         -1390369611), StringDecoder.decode("",
         2115638084), StringDecoder.decode("",
         82311838), StringDecoder.decode("", 2020397863), StringDecoder.decode("",
         -13287778), StringDecoder.decode("", -2032981180), StringDecoder.decode("",
         -2128139224), StringDecoder.decode("",
         -152529947), StringDecoder.decode("",
         1938585691), StringDecoder.decode("", 1219771258), StringDecoder.decode("", -1062111928), StringDecoder.decode("", -1779761103), StringDecoder.decode("",
         -797416333)};
   }
}
