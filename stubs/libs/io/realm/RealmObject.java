// Stand-in for Realm's io.realm.RealmObject (in-memory, for the desktop JVM build), written from the app's calls.
package io.realm;

public abstract class RealmObject implements RealmModel {
}
