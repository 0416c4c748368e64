// Stand-in for Realm's io.realm.internal.RealmObjectProxy (in-memory, for the desktop JVM build), written from the app's calls.
package io.realm.internal;

/**
 * No class implements this here: the in-memory store keeps plain model objects, not proxies.
 */
public interface RealmObjectProxy {
    void realm$injectObjectContext();
}
