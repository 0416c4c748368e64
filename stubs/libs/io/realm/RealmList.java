// Stand-in for Realm's io.realm.RealmList (in-memory, for the desktop JVM build), written from the app's calls.
package io.realm;

import java.util.ArrayList;

public class RealmList<E> extends ArrayList<E> {

    public RealmList() {
    }
}
