// Stand-in for Realm's io.realm.RealmResults (in-memory, for the desktop JVM build), written from the app's calls.
package io.realm;

import java.util.ArrayList;
import java.util.List;

/**
 * A snapshot of stored objects at query time.
 */
public class RealmResults<E> extends ArrayList<E> {

    private final Realm realm;

    RealmResults(final Realm realm, final List<E> objects) {
        super(objects);
        this.realm = realm;
    }

    /**
     * Removes these objects from the store and empties this list. Returns whether anything was
     * removed.
     */
    public boolean deleteAllFromRealm() {
        final boolean any = !isEmpty();
        realm.remove(this);
        clear();
        return any;
    }
}
