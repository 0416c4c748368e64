package ru.velrefen.repository.models;

/**
 * A tariff (GET tariffs): the list carries the names, one tariff (GET tariffs/{id}) its
 * description too.
 */
public class Tariff {

    private long id;
    private String name;
    private String description;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }
}
