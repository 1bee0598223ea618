/*
 * Holds one non-final static text field that starts out empty.
 */
package welsara;

class EmptyHolder {
   public EmptyHolder() {
   }

   protected static String emptyText = "";
}
