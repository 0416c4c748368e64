/*
 * Holds only the configuration item it is built with, fixed for the row's life; it carries no
 * balance value of its own.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.ConfigurationItem;

/**
 * Summary row: the utilities balance of one address.
 */
public class AddressHcuDebt {

    private final ConfigurationItem configurationItem;

    public AddressHcuDebt(ConfigurationItem configurationItem) {
        this.configurationItem = configurationItem;
    }

    public ConfigurationItem getConfigurationItem() {
        return configurationItem;
    }
}
