// Stand-in for Realm's io.realm.RealmConfiguration (in-memory, for the desktop JVM build), written from the app's calls.
package io.realm;

/**
 * Only the name matters here: it picks the in-memory store. The migration and schema version
 * are accepted and dropped, as there is no file to migrate.
 */
public class RealmConfiguration {

    private final String name;

    private RealmConfiguration(final String name) {
        this.name = name;
    }

    public String getRealmFileName() {
        return name;
    }

    public static class Builder {
        private String name = "default.realm";

        public Builder name(final String name) {
            this.name = name;
            return this;
        }

        public Builder migration(final RealmMigration migration) {
            return this;
        }

        public Builder schemaVersion(final long schemaVersion) {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration(name);
        }
    }
}
