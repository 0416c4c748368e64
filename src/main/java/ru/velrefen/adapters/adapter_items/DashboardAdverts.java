package ru.velrefen.adapters.adapter_items;

import java.util.List;

import ru.velrefen.repository.models.Advert;

/**
 * The dashboard's news banner row: the latest adverts.
 */
public class DashboardAdverts {

    private final List<Advert> adverts;

    public DashboardAdverts(final List<Advert> adverts) {
        this.adverts = adverts;
    }

    public List<Advert> getAdverts() {
        return adverts;
    }
}
