/*
 * Keeps every stored object in memory in a static map from exact runtime class to a list, and
 * writes that whole map to one file by Java serialization on each commit. A transaction holds one
 * static reentrant lock from beginTransaction to commitTransaction or close, and the file write
 * happens before the lock is released. Reads, query filters, deep copies and deletes each take the
 * same lock briefly. Queries copy a table's list under the lock and then filter it by reading
 * fields through reflection, so results hold the live stored instances. insertOrUpdate merges by
 * the @PrimaryKey field, and delete also strips the object from every PersistentList field in the
 * store.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

import io.realm.RealmResults;
import io.realm.Sort;

/**
 * The app's object store. Every stored object lives in memory, one table a class; queries hand out
 * the stored objects themselves, so a change made to them inside a transaction is kept. Each commit
 * writes the whole store to one file in the app's private files, which init reads back at start.
 */
public class DataStore {

    /**
     * Held by a thread from beginTransaction to commitTransaction; reads take it briefly, so they
     * never see a half-made change.
     */
    private static final ReentrantLock LOCK = new ReentrantLock();

    /**
     * Set by init. While it is null, save returns at once, so commits made before init change
     * memory only.
     */
    private static File file;

    /**
     * Keys are exact runtime classes, so a subclass gets its own table. init replaces the whole
     * map.
     */
    private static Map<Class<?>, List<Object>> tables = new LinkedHashMap<>();

    /**
     * Per handle: tells close whether this handle took the lock, so close releases only a lock it
     * holds.
     */
    private boolean inTransaction;

    /**
     * Callback run by executeTransaction between begin and commit, given the same handle.
     */
    public interface Transaction {
        void execute(DataStore store);
    }

    /**
     * Reads the stored objects back from the app's private files; a missing or unreadable file
     * gives an empty store.
     */
    @SuppressWarnings("unchecked")
    public static void init(Context context) {
        // Held while tables is replaced, so no other thread filters or copies a half-loaded map.
        LOCK.lock();
        try {
            file = new File(context.getFilesDir(), "store.dat");
            // Reset before reading, so a failed read leaves an empty store rather than whatever
            // was loaded before.
            tables = new LinkedHashMap<>();
            if (file.exists()) {
                try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                    // The Class keys and every stored object must deserialize; a class that cannot
                    // be found ends in the catch below.
                    tables = (Map<Class<?>, List<Object>>) in.readObject();
                } catch (IOException | ClassNotFoundException e) {
                    Logger.log("DataStore", "unreadable store: " + e);
                }
            }
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Every handle shares the static tables, file and lock; only the transaction flag belongs to
     * the handle.
     */
    public static DataStore open() {
        return new DataStore();
    }

    public <T> Query<T> where(Class<T> type) {
        LOCK.lock();
        try {
            // Copying the list means later inserts and deletes don't change this query, but its
            // elements are the stored objects themselves.
            return new Query<>(new ArrayList<>(table(type)));
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Blocks while another thread's transaction is open. The lock stays held after return, and
     * because it is reentrant, where, delete and deepCopy on this thread still proceed.
     */
    public void beginTransaction() {
        LOCK.lock();
        inTransaction = true;
    }

    /**
     * Must run on the thread that began. The finally releases the lock and clears the flag even
     * when save throws; the changes then stay in memory, unwritten.
     */
    public void commitTransaction() {
        try {
            save();
        } finally {
            inTransaction = false;
            LOCK.unlock();
        }
    }

    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            // Whatever the callback changed before a throw is still committed by the finally, and
            // the exception then propagates.
            transaction.execute(this);
        } finally {
            commitTransaction();
        }
    }

    /**
     * Ends a transaction that was begun and never committed; its changes stay in memory unwritten
     * until the next commit.
     */
    public void close() {
        // Does nothing on a handle with no open transaction.
        if (inTransaction) {
            inTransaction = false;
            LOCK.unlock();
        }
    }

    /**
     * A new stored object whose primary key holds the given value.
     */
    public <T> T createObject(Class<T> type, Object primaryKey) {
        try {
            // Needs an accessible no-argument constructor. There is no lookup of an existing
            // object with this key; insertOrUpdate is the merging path.
            T object = type.newInstance();
            primaryKeyField(type).set(object, primaryKey);
            // Runs before the add, so no stored object ever has a null PersistentList field.
            fillLists(object);
            table(type).add(object);
            return object;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException(type + " cannot be stored", e);
        }
    }

    /**
     * Stores the object, or copies its fields onto the stored one with the same primary key.
     * Returns the stored object; null stores nothing.
     */
    public <T> T insertOrUpdate(T object) {
        if (object == null) {
            return null;
        }
        List<Object> table = table(object.getClass());
        // An object that is already stored is returned as is, since its edits are already live.
        for (Object stored : table) {
            if (stored == object) {
                return object;
            }
        }
        Field key = primaryKeyField(object.getClass());
        for (Object stored : table) {
            // same() compares numbers by value, so a stored Long 5 matches an argument holding
            // Integer 5.
            if (same(read(stored, key), read(object, key))) {
                for (Field field : fields(object.getClass())) {
                    // Every non-static field is assigned, the key included. List fields are
                    // assigned by reference, so the stored object and the argument then share the
                    // same PersistentList.
                    write(stored, field, read(object, field));
                }
                // Replaces any null list copied from the argument.
                fillLists(stored);
                return (T) stored;
            }
        }
        // With no match, the caller's own object becomes the stored one.
        fillLists(object);
        table.add(object);
        return object;
    }

    /**
     * A detached deep copy: changing it changes nothing stored.
     */
    public <T> T copyFromRealm(T object) {
        return (T) deepCopy(object);
    }

    public <T> List<T> copyFromRealm(List<T> objects) {
        // Wrapping the objects in an ArrayList makes the copy a plain ArrayList. Because a single
        // writeObject call serializes the list, objects shared between elements stay shared in the
        // copy.
        return (List<T>) deepCopy(new ArrayList<>(objects));
    }

    private static Object deepCopy(Object object) {
        // Held so no transaction changes the object graph while it is being serialized.
        LOCK.lock();
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                // Closing the stream flushes it into bytes before they are read back.
                out.writeObject(object);
            }
            try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
                return in.readObject();
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException(e);
        } finally {
            LOCK.unlock();
        }
    }

    /**
     * Reached from PersistentObject.deleteFromStore. List.remove drops the first element equal to
     * the object.
     */
    static void delete(Object object) {
        LOCK.lock();
        try {
            table(object.getClass()).remove(object);
            // Scans every object of every table, so the cost grows with the size of the whole
            // store.
            for (List<Object> table : tables.values()) {
                for (Object stored : table) {
                    for (Field field : fields(stored.getClass())) {
                        Object value = read(stored, field);
                        // Only PersistentList-valued fields are cleaned, one matching occurrence
                        // per list; other fields that point to the object keep it.
                        if (value instanceof PersistentList) {
                            ((PersistentList<?>) value).remove(object);
                        }
                    }
                }
            }
        } finally {
            LOCK.unlock();
        }
    }

    private static List<Object> table(Class<?> type) {
        List<Object> table = tables.get(type);
        // The first lookup creates an empty table, so even a read-only where adds a key that the
        // next save writes.
        if (table == null) {
            table = new ArrayList<>();
            tables.put(type, table);
        }
        return table;
    }

    /**
     * Callers hold the lock: commitTransaction reaches this only between begin and unlock.
     */
    private static void save() {
        if (file == null) {
            return;
        }
        // Writing to a separate file first means a failed write leaves the previous store file in
        // place.
        File temp = new File(file.getPath() + ".tmp");
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(temp))) {
            out.writeObject(tables);
        } catch (IOException e) {
            throw new IllegalStateException("store not written", e);
        }
        temp.renameTo(file);
    }

    private static void fillLists(Object object) {
        for (Field field : fields(object.getClass())) {
            // Matches fields declared exactly as PersistentList; a field typed List or ArrayList
            // is left null.
            if (field.getType() == PersistentList.class && read(object, field) == null) {
                write(object, field, new PersistentList<>());
            }
        }
    }

    private static Field primaryKeyField(Class<?> type) {
        // Returns the first annotated field in fields() order, which puts a class's own fields
        // before its superclass's.
        for (Field field : fields(type)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        throw new IllegalArgumentException(type + " has no primary key");
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // Walks from the class up to, but not including, Object.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (!Modifier.isStatic(field.getModifiers())) {
                    // Lets private fields be read and written by read and write.
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field field(Class<?> type, String name) {
        for (Field field : fields(type)) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        throw new IllegalArgumentException(type.getSimpleName() + " has no field " + name);
    }

    private static Object read(Object object, Field field) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Object object, Field field, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Numbers are equal by value whatever their boxed type, so a long field equals the int -1.
     */
    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            // Comparing doubleValue makes Integer 3, Long 3L and Double 3.0 all equal.
            return ((Number) a).doubleValue() == ((Number) b).doubleValue();
        }
        // Non-numbers compare by equals; null equals only null.
        return a == null ? b == null : a.equals(b);
    }

    /**
     * The objects of one class that match every condition given so far.
     */
    public static class Query<T> {
        /**
         * Never changed after construction: each condition builds a new Query over the survivors.
         */
        private final List<T> matches;

        Query(List<?> objects) {
            this.matches = (List<T>) objects;
        }

        /**
         * Mode 0 is equal, 1 not equal, 2 prefix and 3 substring. An unknown field name throws
         * IllegalArgumentException unless matches is empty.
         */
        private Query<T> keep(String fieldName, Object value, int mode) {
            LOCK.lock();
            try {
                List<T> kept = new ArrayList<>();
                // One table holds one class, so the field is looked up once for all its objects.
                Field field = matches.isEmpty() ? null : field(matches.get(0).getClass(), fieldName);
                for (T object : matches) {
                    Object fieldValue = read(object, field);
                    boolean match;
                    if (mode == 0) {
                        match = same(fieldValue, value);
                    } else if (mode == 1) {
                        // A null field value counts as not equal to any non-null value here.
                        match = !same(fieldValue, value);
                    } else if (fieldValue == null) {
                        match = false;
                    } else if (mode == 2) {
                        // Compares text forms: an int field 1234 begins with "12". A null value
                        // argument becomes "null".
                        match = fieldValue.toString().startsWith(String.valueOf(value));
                    } else {
                        match = fieldValue.toString().contains(String.valueOf(value));
                    }
                    if (match) {
                        kept.add(object);
                    }
                }
                return new Query<>(kept);
            } finally {
                LOCK.unlock();
            }
        }

        public Query<T> equalTo(String field, Object value) {
            return keep(field, value, 0);
        }

        public Query<T> notEqualTo(String field, Object value) {
            return keep(field, value, 1);
        }

        public Query<T> beginsWith(String field, String value) {
            return keep(field, value, 2);
        }

        public Query<T> contains(String field, String value) {
            return keep(field, value, 3);
        }

        public T findFirst() {
            // Takes the first object in table order, which is the order objects were added or
            // loaded.
            return matches.isEmpty() ? null : matches.get(0);
        }

        public RealmResults<T> findAll() {
            // Builds a new list on each call, so adding to or removing from the result leaves the
            // store's tables alone.
            RealmResults<T> results = new RealmResults<>();
            results.addAll(matches);
            return results;
        }

        public RealmResults<T> sort(String field, Sort order) {
            LOCK.lock();
            try {
                // Sorts by the named field. The lock is held so no transaction changes field
                // values during the comparisons.
                return findAll().sort(field, order);
            } finally {
                LOCK.unlock();
            }
        }
    }
}
