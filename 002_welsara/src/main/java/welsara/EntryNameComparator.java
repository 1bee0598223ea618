/*
 * Orders FileEntry objects by name using String.compareTo; the DumpReader given to the constructor
 * is not kept.
 */
package welsara;

import java.util.Comparator;

final class EntryNameComparator implements Comparator {
   EntryNameComparator(DumpReader reader) {
   }

   @Override
   public int compare(Object first, Object second) {
      String left = ((FileEntry) first).getName();
      String right = ((FileEntry) second).getName();
      // A null name on either side yields Integer.MAX_VALUE, ranking the first entry after the
      // second; arguments that are not FileEntry throw ClassCastException.
      return left == null || right == null ? Integer.MAX_VALUE : left.compareTo(right);
   }
}
