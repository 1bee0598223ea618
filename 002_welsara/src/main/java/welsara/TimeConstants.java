/*
 * Defines one constant, unsetValue, which is -1 and is computed when the interface is initialized.
 */
package welsara;

interface TimeConstants
{
  long unsetValue = initUnsetValue();
  
  static long initUnsetValue() {
    return -1L;
  }
}
