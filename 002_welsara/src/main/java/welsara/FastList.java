/*
 * Array-backed List of a fixed component type that supports only append, indexed get and set,
 * removal by identity or index, clear and iteration; every other List method throws
 * UnsupportedOperationException. The array doubles when full, and removals shift later elements
 * down and null the freed slot so no stale reference stays past size. No index is checked against
 * size, only against the array length.
 */
package welsara;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;
import java.util.Spliterator;
import java.util.function.Consumer;
import java.util.function.Predicate;
import java.util.function.UnaryOperator;

public final class FastList implements List, RandomAccess, Serializable {
   private static final long serialVersionUID = -4598088075242913858L;
   /**
    * Kept so that a grown array is created with the same runtime element type as the first one.
    */
   private final Class componentType;
   Object[] elements;
   /**
    * Number of used slots; elements[0] to elements[size - 1] hold the list and the rest is spare
    * capacity.
    */
   int size;

   /**
    * The index is checked only by the array: a slot between size and capacity is written without
    * changing size.
    */
   public Object set(int index, Object element) {
      Object oldVal = this.elements[index];
      this.elements[index] = element;
      return oldVal;
   }

   public Object get(int index) {
      return this.elements[index];
   }

   public int size() {
      return this.size;
   }

   public boolean isEmpty() {
      return this.size == 0;
   }

   public boolean contains(Object o) {
      throw new UnsupportedOperationException();
   }

   public Iterator iterator() {
      return new FastListIterator(this);
   }

   public Object[] toArray() {
      throw new UnsupportedOperationException();
   }

   public Object[] toArray(Object[] a) {
      throw new UnsupportedOperationException();
   }

   /**
    * When full, capacity doubles before the copy: a list made with capacity 4 grows to 8 on the
    * fifth add. A starting capacity of 0 stays 0 after doubling, so the first add then throws
    * ArrayIndexOutOfBoundsException.
    */
   public boolean add(Object e) {
      if(this.size < this.elements.length) {
         this.elements[this.size++] = e;
      } else {
         int oldCapacity = this.elements.length;
         int newCapacity = oldCapacity << 1;
         Object[] newElements = (Object[]) Array.newInstance(this.componentType, newCapacity);
         System.arraycopy(this.elements, 0, newElements, 0, oldCapacity);
         newElements[this.size++] = e;
         this.elements = newElements;
      }

      return true;
   }

   /**
    * Compares with == rather than equals and scans from the end, so of two identical references
    * the later one is removed.
    */
   public boolean remove(Object o) {
      for(int index = this.size - 1; index >= 0; --index) {
         if(o == this.elements[index]) {
            int numMoved = this.size - index - 1;
            if(numMoved > 0) {
               System.arraycopy(this.elements, index + 1, this.elements, index, numMoved);
            }

            this.elements[--this.size] = null;
            return true;
         }
      }

      return false;
   }

   public boolean containsAll(Collection c) {
      throw new UnsupportedOperationException();
   }

   public boolean addAll(Collection c) {
      throw new UnsupportedOperationException();
   }

   public boolean addAll(int index, Collection c) {
      throw new UnsupportedOperationException();
   }

   public boolean removeAll(Collection c) {
      throw new UnsupportedOperationException();
   }

   public boolean removeIf(Predicate filter) {
      throw new UnsupportedOperationException();
   }

   public boolean retainAll(Collection c) {
      throw new UnsupportedOperationException();
   }

   public void replaceAll(UnaryOperator operator) {
      throw new UnsupportedOperationException();
   }

   public void sort(Comparator c) {
      throw new UnsupportedOperationException();
   }

   /**
    * Nulls only the used slots and keeps the array, so grown capacity is not released.
    */
   public void clear() {
      for(int i = 0; i < this.size; ++i) {
         this.elements[i] = null;
      }

      this.size = 0;
   }

   public void add(int index, Object element) {
      throw new UnsupportedOperationException();
   }

   /**
    * An empty list returns null without reading index. Example: on [a, b, c], remove(0) copies b
    * and c into slots 0 and 1, nulls slot 2 and leaves size 2.
    */
   public Object remove(int index) {
      if(this.size == 0) {
         return null;
      } else {
         Object oldVal = this.elements[index];
         int numMoved = this.size - index - 1;
         if(numMoved > 0) {
            System.arraycopy(this.elements, index + 1, this.elements, index, numMoved);
         }

         this.elements[--this.size] = null;
         return oldVal;
      }
   }

   public int indexOf(Object o) {
      throw new UnsupportedOperationException();
   }

   public int lastIndexOf(Object o) {
      throw new UnsupportedOperationException();
   }

   public ListIterator listIterator() {
      throw new UnsupportedOperationException();
   }

   public ListIterator listIterator(int index) {
      throw new UnsupportedOperationException();
   }

   public List subList(int fromIndex, int toIndex) {
      throw new UnsupportedOperationException();
   }

   public Spliterator spliterator() {
      throw new UnsupportedOperationException();
   }

   public void forEach(Consumer action) {
      throw new UnsupportedOperationException();
   }

   public Object clone() {
      throw new UnsupportedOperationException();
   }

   /**
    * size here is the starting capacity; the list itself starts empty.
    */
   public FastList(Class componentType, int size) {
      this.elements = (Object[]) Array.newInstance(componentType, size);
      this.componentType = componentType;
   }
}
