package ru.velrefen.adapters.adapter_items;

import java.util.List;

import ru.velrefen.repository.models.Service;

/**
 * The row of root categories at the top of the catalogue, with the one now open.
 */
public class ServicesRootCategories {
    private final List<Service> services;
    private final Service currentService;

    public ServicesRootCategories(List<Service> services, Service currentService) {
        this.services = services;
        this.currentService = currentService;
    }

    public List<Service> getServices() {
        return services;
    }

    public Service getCurrentService() {
        return currentService;
    }
}
