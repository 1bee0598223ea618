/*
 * Supplies one shared, immutable empty list, reachable through INSTANCE. Every query answers as an
 * empty list would: size is zero, iterators come from Kotlin's EmptyIterator, lookups find
 * nothing, and indexed access throws IndexOutOfBoundsException. Every mutator throws
 * UnsupportedOperationException, so the shared instance can never gain elements. The Void-typed
 * helpers hold the answers for contains and the index searches, which pass only a Void argument on
 * to them.
 */
package welsara;
import kotlin.collections.EmptyIterator;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.jvm.internal.CollectionToArray;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EmptyList implements List, Serializable, RandomAccess, KMappedMarker {

   /**
    * Fixed so serialized instances keep matching this class.
    */
   private static final long serialVersionUID = -7390468764508069838L;
   protected static final EmptyList INSTANCE;
   private static String[] strings;

   /**
    * Private so that INSTANCE stays the only instance created here.
    */
   private EmptyList() {
   }

   private final Object getInstance() {
      return INSTANCE;
   }

   /**
    * Only the range 0 to 0 is valid for a list of size zero; for example subList(0, 1) throws with
    * both bounds in the message.
    */
   public List subList(int fromIndex, int toIndex) {
      if(fromIndex == 0 && toIndex == 0) {
         return this;
      } else {
         throw new IndexOutOfBoundsException(strings[7] + fromIndex + strings[8] + toIndex);
      }
   }

   public final int lastIndexOf(Object element) {
      // Any argument that is not a Void, null included, gives -1 without reaching the helper.
      return element instanceof Void?this.lastIndexOfVoid((Void)element):-1;
   }

   public final boolean contains(Object element) {
      // null and every non-Void value return false here.
      return element instanceof Void?this.containsVoid((Void)element):false;
   }

   public final int size() {
      return this.sizeZero();
   }

   public ListIterator listIterator() {
      return (ListIterator)EmptyIterator.INSTANCE;
   }

   public ListIterator listIterator(int index) {
      // Only position 0 exists in an empty list, so any other start index throws.
      if(index == 0) {
         return (ListIterator)EmptyIterator.INSTANCE;
      } else {
         throw new IndexOutOfBoundsException(strings[6] + index);
      }
   }

   public boolean isEmpty() {
      return true;
   }

   public final int indexOf(Object element) {
      return element instanceof Void?this.indexOfVoid((Void)element):-1;
   }

   public Iterator iterator() {
      return (Iterator)EmptyIterator.INSTANCE;
   }

   /**
    * Rejects a null collection; otherwise true only when the argument is empty too, since an empty
    * list contains nothing.
    */
   public boolean containsAll(@NotNull Collection elements) {
      Intrinsics.checkNotNull(elements, strings[2]);
      return elements.isEmpty();
   }

   public Object get(int index) {
      // Always throws: voidAt reports the index, so get(0) fails like any other index.
      return this.voidAt(index);
   }

   public boolean add(Object element) {
      throw new UnsupportedOperationException(strings[19]);
   }

   public Object remove(int index) {
      throw new UnsupportedOperationException(strings[21]);
   }

   public Object set(int index, Object element) {
      throw new UnsupportedOperationException(strings[22]);
   }

   public void add(int index, Object element) {
      throw new UnsupportedOperationException(strings[20]);
   }

   public boolean addAll(Collection elements) {
      throw new UnsupportedOperationException(strings[12]);
   }

   public boolean addAll(int index, Collection elements) {
      throw new UnsupportedOperationException(strings[11]);
   }

   public boolean remove(Object element) {
      throw new UnsupportedOperationException(strings[14]);
   }

   public boolean removeAll(Collection elements) {
      throw new UnsupportedOperationException(strings[15]);
   }

   public boolean retainAll(Collection elements) {
      throw new UnsupportedOperationException(strings[17]);
   }

   public void clear() {
      throw new UnsupportedOperationException(strings[13]);
   }

   public boolean containsVoid(@NotNull Void element) {
      Intrinsics.checkNotNull(element, strings[1]);
      return false;
   }

   public int indexOfVoid(@NotNull Void element) {
      Intrinsics.checkNotNull(element, strings[4]);
      return -1;
   }

   public int lastIndexOfVoid(@NotNull Void element) {
      Intrinsics.checkNotNull(element, strings[5]);
      return -1;
   }

   public Void voidAt(int index) {
      throw new IndexOutOfBoundsException(strings[3] + index + '.');
   }

   public int sizeZero() {
      return 0;
   }

   public int hashCode() {
      // 1 is the hash the List contract gives an empty list, so this agrees with an empty
      // ArrayList.
      return 1;
   }

   public boolean equals(@Nullable Object other) {
      // Equal to any empty List, whatever its class, which keeps it consistent with hashCode
      // above.
      return other instanceof List && ((List)other).isEmpty();
   }

   public String toString() {
      return strings[0];
   }

   public Object[] toArray(Object[] array) {
      // Both forms delegate to Kotlin's helper, which applies the Collection.toArray rules to this
      // collection.
      return CollectionToArray.toArray(this, array);
   }

   public Object[] toArray() {
      return CollectionToArray.toArray(this);
   }

   static {
      // Runs once when the class loads; the table is filled before the singleton is created.
      initStrings();
      INSTANCE = new EmptyList();
   }

   // Builds the encoded string table used by the messages above
   private static final void initStrings() {
      strings = new String[]{StringCipher.decrypt("", -969128900),
            StringCipher.decrypt("", -445010739),
            StringCipher.decrypt("", 1734690482),
            StringCipher.decrypt("", -1320486815),
            StringCipher.decrypt("", 118803340),
            StringCipher.decrypt("", -1236097682),
            StringCipher.decrypt("", 1423738871),
            StringCipher.decrypt("", -1961987233),
            StringCipher.decrypt("", 1695064110),
            StringCipher.decrypt("", 940667272),
            StringCipher.decrypt("", 1123557383),
            StringCipher.decrypt("", -1858675115),
            StringCipher.decrypt("", 235746909),
            StringCipher.decrypt("", 1076816115),
            StringCipher.decrypt("", -1128656767),
            StringCipher.decrypt("", -1326124912),
            StringCipher.decrypt("", 379443210),
            StringCipher.decrypt("", 501909791),
            StringCipher.decrypt("", -1869559579),
            StringCipher.decrypt("", 401258123),
            StringCipher.decrypt("", 171061714),
            StringCipher.decrypt("", 2046855570),
            StringCipher.decrypt("", -753803320)};
   }
}
