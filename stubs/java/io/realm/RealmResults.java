// Stand-in for Realm's io.realm.RealmResults (Realm's Android library needs native code that cannot
// run on the JVM): a list of query results that can be sorted by one of its elements' fields.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class RealmResults<E> extends ArrayList<E> {

    public RealmResults<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    /**
     * A new sorted list by the named field; nulls come first in ascending order.
     */
    public RealmResults<E> sort(final String fieldName, Sort sortOrder) {
        RealmResults<E> sorted = new RealmResults<>();
        sorted.addAll(this);
        Comparator<E> byField = new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                Comparable x = (Comparable) valueOf(a, fieldName);
                Comparable y = (Comparable) valueOf(b, fieldName);
                if (x == null || y == null) {
                    return x == y ? 0 : (x == null ? -1 : 1);
                }
                return x.compareTo(y);
            }
        };
        Collections.sort(sorted, sortOrder == Sort.DESCENDING ? Collections.reverseOrder(byField) : byField);
        return sorted;
    }

    private static Object valueOf(Object element, String fieldName) {
        for (Class<?> c = element.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field.get(element);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException("no field " + fieldName);
    }
}
