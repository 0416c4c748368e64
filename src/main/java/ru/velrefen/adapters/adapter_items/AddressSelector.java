package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.ConfigurationItem;

/**
 * The address row of a form when there are several addresses to choose from.
 */
public class AddressSelector {
    private final ConfigurationItem configurationItem;

    public AddressSelector(ConfigurationItem configurationItem) {
        this.configurationItem = configurationItem;
    }

    public ConfigurationItem getConfigurationItem() {
        return configurationItem;
    }
}
