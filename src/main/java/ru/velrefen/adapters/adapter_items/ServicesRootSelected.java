package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Service;

/**
 * One root category in the row, and whether it is the open one.
 */
public class ServicesRootSelected {
    private final Service service;
    private final boolean isSelected;

    public ServicesRootSelected(Service service, boolean isSelected) {
        this.service = service;
        this.isSelected = isSelected;
    }

    public Service getService() {
        return service;
    }

    public boolean isSelected() {
        return isSelected;
    }
}
