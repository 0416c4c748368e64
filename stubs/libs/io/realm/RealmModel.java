// Stand-in for Realm's io.realm.RealmModel (in-memory, for the desktop JVM build), written from the app's calls.
package io.realm;

public interface RealmModel {
}
