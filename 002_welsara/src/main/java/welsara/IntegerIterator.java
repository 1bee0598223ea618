/*
 * Adapts a primitive int iterator to Iterator: subclasses supply nextInt, and next boxes that
 * value through nextBoxed.
 */
package welsara;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

abstract class IntegerIterator implements Iterator, KMappedMarker {
   public abstract int nextInt();

   public final Integer nextBoxed() {
      return this.nextInt();
   }

   /**
    * Removal is not supported; the exception message comes from the strings table filled by the
    * static initializer.
    */
   public void remove() {
      throw new UnsupportedOperationException(strings[0]);
   }

   public IntegerIterator() {
   }

   public Object next() {
      return this.nextBoxed();
   }

   private static String[] strings;

   private static final void initStrings() {
      strings = new String[]{StringDecoder.decode("", 1797184083)};
   }

   static {
      initStrings();
   }
}
