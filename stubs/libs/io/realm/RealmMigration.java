// Stand-in for Realm's io.realm.RealmMigration (in-memory, for the desktop JVM build), written from the app's calls.
package io.realm;

public interface RealmMigration {
    void migrate(DynamicRealm realm, long oldVersion, long newVersion);
}
