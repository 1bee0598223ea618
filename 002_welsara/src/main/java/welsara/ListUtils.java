package welsara;

import java.util.ArrayList;
import java.util.Iterator;

class ListUtils {
    public static final ArrayList newList() {
        return new ArrayList();
    }

    public static final ArrayList fromIterator(Iterator iterator) {
        ArrayList arrayList = ListUtils.newList();
        CollectionsHelper.addAll(arrayList, iterator);
        return arrayList;
    }
}
