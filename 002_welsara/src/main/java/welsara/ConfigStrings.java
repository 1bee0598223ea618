/*
 * Holds a one-entry string table, filled by StringCipher.decode when the class is initialized.
 */
package welsara;

class ConfigStrings
  extends CollectionSizes
{
  private static String[] strings22;

  private static final void initStrings26() {
    strings22 = new String[] { StringCipher.decode("", 1723979672) };
  }
  
  static {
    initStrings26();
  }
}
