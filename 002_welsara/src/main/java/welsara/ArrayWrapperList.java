/*
 * Collection over an array; size and iteration read the array itself, not a copy.
 */
package welsara;

import java.util.AbstractCollection;
import java.util.Arrays;
import java.util.Iterator;

final class ArrayWrapperList extends AbstractCollection {
   private final Object[] values;
   private final boolean isVarargs;

   ArrayWrapperList(Object[] values, boolean isVarargs) {
      this.values = values;
      this.isVarargs = isVarargs;
   }

   public int size() {
      return this.values.length;
   }

   public Iterator iterator() {
      return Arrays.asList(this.values).iterator();
   }

   public Object[] toArray() {
      // The array itself is returned only when isVarargs is set and its runtime class is exactly
      // Object[]; a String[], for example, is copied into a new Object[].
      return this.isVarargs && this.values.getClass() == Object[].class ? this.values : Arrays.copyOf(this.values, this.values.length, Object[].class);
   }
}
