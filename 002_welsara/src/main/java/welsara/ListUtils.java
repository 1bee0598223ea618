/*
 * Static list helpers: an empty ArrayList, an ArrayList drained from an iterator in iteration
 * order, and Kotlin asList and listOf wrappers.
 */
package welsara;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

class ListUtils {
    public static final ArrayList newList() {
        return new ArrayList();
    }

    /**
     * Consumes the iterator, which is exhausted afterwards.
     */
    public static final ArrayList fromIterator(Iterator iterator) {
        ArrayList arrayList = ListUtils.newList();
        iterator.forEachRemaining(arrayList::add);
        return arrayList;
    }

    public static final List asList(Object[] array) {
        return ArraysKt.asList(array);
    }

    public static final List listOf(Object element) {
        return CollectionsKt.listOf(element);
    }
}
