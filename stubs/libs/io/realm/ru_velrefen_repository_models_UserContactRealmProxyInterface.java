// Stand-in for Realm's generated io.realm.ru_velrefen_repository_models_UserContactRealmProxyInterface (in-memory, for the desktop JVM build), written from the app's calls.
package io.realm;

import ru.velrefen.repository.models.DebtInfo;

public interface ru_velrefen_repository_models_UserContactRealmProxyInterface {
    long realmGet$id();

    void realmSet$id(long value);

    String realmGet$imageHash();

    void realmSet$imageHash(String value);

    String realmGet$company();

    void realmSet$company(String value);

    DebtInfo realmGet$debtorInfo();

    void realmSet$debtorInfo(DebtInfo value);
}
