/*
 * Holds a five-entry string table, filled by StringCipher.decode when the class is initialized;
 * the class contains nothing else.
 */
package welsara;

class LangStrings
{
  private static String[] strings;

  private static final void initStrings() {
    strings = new String[] { StringCipher.decode("", -1239210429), StringCipher.decode("", 1372579986), StringCipher.decode("", -559139596), StringCipher.decode("", 1791816766), StringCipher.decode("", -1404462553) };
  }
  
  static {
    initStrings();
  }
}
