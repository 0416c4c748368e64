package ru.velrefen.repository.realm;

import io.realm.DynamicRealm;
import io.realm.RealmMigration;

/**
 * Schema migration of the app's Realm file. The in-memory store starts empty on every run, so no
 * older schema reaches it and there is nothing to migrate.
 */
public class Migration implements RealmMigration {

    @Override
    public void migrate(final DynamicRealm realm, final long oldVersion, final long newVersion) {
    }
}
