package ru.velrefen.repository.models;

import io.realm.RealmObject;

/**
 * File upload settings, cached in Realm as a single record.
 */
public class FileParams extends RealmObject {
}
