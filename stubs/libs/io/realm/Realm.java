// Stand-in for Realm's io.realm.Realm (in-memory, for the desktop JVM build), written from the app's calls.
package io.realm;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import io.realm.annotations.PrimaryKey;

/**
 * One in-memory store per configuration name, shared by every instance opened on it. Stored
 * objects are copies, so changing an object after saving it does not change the store, and
 * copyFromRealm hands out detached copies.
 */
public class Realm {

    private static final Map<String, Map<Class<?>, List<Object>>> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    private final Map<Class<?>, List<Object>> store;

    private Realm(final Map<Class<?>, List<Object>> store) {
        this.store = store;
    }

    public static synchronized void init(final Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(final RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    /**
     * Each call returns a new instance over a map kept in memory per configuration file name, so
     * the data lasts only as long as the process; Realm keeps it in a file.
     */
    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Map<Class<?>, List<Object>> store = STORES.get(defaultConfiguration.getRealmFileName());
        if (store == null) {
            store = new LinkedHashMap<>();
            STORES.put(defaultConfiguration.getRealmFileName(), store);
        }
        return new Realm(store);
    }

    /**
     * Does nothing in this stub, so writes also work outside a transaction; in Realm, writing
     * outside a transaction throws IllegalStateException.
     */
    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    public void close() {
    }

    public void deleteAll() {
        synchronized (store) {
            store.clear();
        }
    }

    /**
     * Replaces the stored object with the same @PrimaryKey value (or, for a class without a
     * primary key, the single stored object of that class) and returns the stored copy.
     */
    public <E extends RealmModel> E copyToRealmOrUpdate(final E object) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        final E copy = copy(object);
        final Field key = primaryKey(object.getClass());
        synchronized (store) {
            final List<Object> objects = objectsOf(object.getClass());
            // For a class without a primary key this stub replaces the one stored object, where
            // Realm throws IllegalArgumentException.
            if (key == null) {
                objects.clear();
            } else {
                final Object id = get(key, copy);
                for (int i = 0; i < objects.size(); i++) {
                    if (Objects.equals(get(key, objects.get(i)), id)) {
                        objects.set(i, copy);
                        return copy;
                    }
                }
            }
            objects.add(copy);
        }
        return copy;
    }

    /**
     * Appends every copy even when an object with the same primary key is already stored, where
     * Realm throws a primary key constraint exception.
     */
    public <E extends RealmModel> List<E> copyToRealm(final Iterable<E> objects) {
        final List<E> result = new ArrayList<>();
        for (E object : objects) {
            final E copy = copy(object);
            synchronized (store) {
                objectsOf(object.getClass()).add(copy);
            }
            result.add(copy);
        }
        return result;
    }

    /**
     * Copies any object, managed or not; Realm throws IllegalArgumentException for an object it
     * does not manage.
     */
    public <E extends RealmModel> E copyFromRealm(final E object) {
        return copy(object);
    }

    public <E extends RealmModel> List<E> copyFromRealm(final Iterable<E> objects) {
        final List<E> result = new ArrayList<>();
        for (E object : objects) {
            result.add(copy(object));
        }
        return result;
    }

    public <E extends RealmModel> RealmQuery<E> where(final Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    /**
     * Runs the transaction at once on the calling thread, then calls onSuccess, or onError with
     * the exception it threw.
     */
    public void executeTransactionAsync(final Transaction transaction,
                                        final Transaction.OnSuccess onSuccess,
                                        final Transaction.OnError onError) {
        // Realm runs the transaction on a background thread and calls back on the caller's looper;
        // here both callbacks run before this method returns.
        try {
            beginTransaction();
            transaction.execute(this);
            commitTransaction();
        } catch (Throwable e) {
            onError.onError(e);
            return;
        }
        onSuccess.onSuccess();
    }

    public interface Transaction {
        void execute(Realm realm);

        interface OnSuccess {
            void onSuccess();
        }

        interface OnError {
            void onError(Throwable error);
        }
    }

    @SuppressWarnings("unchecked")
    <E> List<E> findAll(final Class<E> clazz) {
        synchronized (store) {
            final List<Object> objects = store.get(clazz);
            return objects == null ? new ArrayList<>() : new ArrayList<>((List<E>) objects);
        }
    }

    void remove(final List<?> objects) {
        synchronized (store) {
            for (List<Object> stored : store.values()) {
                for (Iterator<Object> it = stored.iterator(); it.hasNext(); ) {
                    final Object o = it.next();
                    for (Object r : objects) {
                        if (o == r) {
                            it.remove();
                            break;
                        }
                    }
                }
            }
        }
    }

    private List<Object> objectsOf(final Class<?> clazz) {
        return store.computeIfAbsent(clazz, c -> new ArrayList<>());
    }

    private static Field primaryKey(final Class<?> clazz) {
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.isAnnotationPresent(PrimaryKey.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static Object get(final Field field, final Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E> E copy(final E object) {
        return (E) copyValue(object, new IdentityHashMap<>());
    }

    /**
     * Field-by-field copy: model objects and lists are copied recursively, dates and byte
     * arrays are cloned, other values (primitives, strings, boxed numbers) are shared.
     */
    @SuppressWarnings("unchecked")
    private static Object copyValue(final Object value, final Map<Object, Object> copies) {
        if (value == null) {
            return null;
        }
        final Object done = copies.get(value);
        if (done != null) {
            return done;
        }
        try {
            if (value instanceof List) {
                final List<Object> list = value instanceof RealmList ? new RealmList<>() : new ArrayList<>();
                copies.put(value, list);
                for (Object item : (List<Object>) value) {
                    list.add(copyValue(item, copies));
                }
                return list;
            }
            if (value instanceof Date) {
                return new Date(((Date) value).getTime());
            }
            if (value instanceof byte[]) {
                return ((byte[]) value).clone();
            }
            if (!(value instanceof RealmModel)) {
                return value;
            }
            final java.lang.reflect.Constructor<?> constructor = value.getClass().getDeclaredConstructor();
            constructor.setAccessible(true);
            final Object copy = constructor.newInstance();
            copies.put(value, copy);
            for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers())) {
                        continue;
                    }
                    f.setAccessible(true);
                    f.set(copy, copyValue(f.get(value), copies));
                }
            }
            return copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot copy " + value.getClass().getName(), e);
        }
    }
}
