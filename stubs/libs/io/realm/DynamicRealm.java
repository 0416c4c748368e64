// Stand-in for Realm's io.realm.DynamicRealm (in-memory, for the desktop JVM build), written from the app's calls.
package io.realm;

/**
 * Only named by RealmMigration.migrate; the in-memory store never runs a migration.
 */
public class DynamicRealm {
}
