// Stand-in for Realm's io.realm.RealmQuery (in-memory, for the desktop JVM build), written from the app's calls.
package io.realm;

import java.util.List;

public class RealmQuery<E> {

    private final Realm realm;
    private final Class<E> clazz;

    RealmQuery(final Realm realm, final Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * The first stored object of the class, or null when there is none.
     */
    public E findFirst() {
        final List<E> objects = realm.findAll(clazz);
        return objects.isEmpty() ? null : objects.get(0);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, realm.findAll(clazz));
    }
}
