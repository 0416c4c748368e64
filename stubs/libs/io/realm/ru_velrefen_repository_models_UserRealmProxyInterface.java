// Stand-in for Realm's generated io.realm.ru_velrefen_repository_models_UserRealmProxyInterface (in-memory, for the desktop JVM build), written from the app's calls.
package io.realm;

import ru.velrefen.repository.models.UserContact;

public interface ru_velrefen_repository_models_UserRealmProxyInterface {
    long realmGet$id();

    void realmSet$id(long value);

    String realmGet$name();

    void realmSet$name(String value);

    String realmGet$firstName();

    void realmSet$firstName(String value);

    String realmGet$lastName();

    void realmSet$lastName(String value);

    String realmGet$esiaId();

    void realmSet$esiaId(String value);

    String realmGet$middleName();

    void realmSet$middleName(String value);

    String realmGet$phone();

    void realmSet$phone(String value);

    String realmGet$email();

    void realmSet$email(String value);

    String realmGet$newNotConfirmedEmail();

    void realmSet$newNotConfirmedEmail(String value);

    Boolean realmGet$blocked();

    void realmSet$blocked(Boolean value);

    Boolean realmGet$removed();

    void realmSet$removed(Boolean value);

    Boolean realmGet$activated();

    void realmSet$activated(Boolean value);

    Boolean realmGet$verified();

    void realmSet$verified(Boolean value);

    Boolean realmGet$ticketRateNotification();

    void realmSet$ticketRateNotification(Boolean value);

    boolean realmGet$hasDocuments();

    void realmSet$hasDocuments(boolean value);

    int realmGet$notViewedDocumentCount();

    void realmSet$notViewedDocumentCount(int value);

    String realmGet$deviceAddress();

    void realmSet$deviceAddress(String value);

    UserContact realmGet$contact();

    void realmSet$contact(UserContact value);
}
