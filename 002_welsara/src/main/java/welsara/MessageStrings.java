/*
 * Holds a four-entry string table, filled by StringCipher.decode when the class is initialized.
 */
package welsara;

class MessageStrings
  extends FileUtils
{
  private static String[] strings23;

  private static final void initStrings27() {
    strings23 = new String[] { StringCipher.decode("", 981678726), StringCipher.decode("", 771584657), StringCipher.decode("", 912278877), StringCipher.decode("", 1790830393) };
  }
  
  static {
    initStrings27();
  }
}
