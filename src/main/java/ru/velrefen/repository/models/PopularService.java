/*
 * A Realm-stored entity keyed by id that keeps a short copy of a service for a popular-services
 * list. fromService builds one by copying the id, price, name, popular flag and icon URL from a
 * Service, and fills color from the service's color string.
 */
package ru.velrefen.repository.models;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class PopularService extends RealmObject {

    /**
     * As the primary key, the id is the only identity Realm uses for this row, so two objects
     * built from services with the same id refer to the same stored record.
     */
    @PrimaryKey
    private long id;
    private String name; // Наименование услуги
    private float price;
    private Boolean popular;
    private String iconUrl;
    private String color;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public Boolean getPopular() {
        return popular;
    }

    public void setPopular(Boolean popular) {
        this.popular = popular;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getColor() {
        return color;
    }

    public void setColor(final String color) {
        this.color = color;
    }

    /**
     * Returns a new standalone object that isn't yet stored. It is saved only when the caller
     * writes it through Realm, and every field is overwritten from the service, including nulls.
     */
    public static final PopularService fromService(final Service service) {
        final PopularService result = new PopularService();
        result.setId(service.getId());
        result.setPrice(service.getPrice());
        result.setName(service.getName());
        result.setPopular(service.getPopular());
        result.setIconUrl(service.getIconUrl());
        result.setColor(service.getColorStr());
        return result;
    }
}
