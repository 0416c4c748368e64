package ru.velrefen.repository.models;

/**
 * A choice shown by its localized name, such as a counter type or tariff.
 */
public interface NamedType {

    int getNameRes();

}
