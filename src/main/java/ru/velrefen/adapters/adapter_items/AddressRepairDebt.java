package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.ConfigurationItem;

/**
 * Summary row: the capital repair balance of one address.
 */
public class AddressRepairDebt {

    private final ConfigurationItem configurationItem;

    public AddressRepairDebt(ConfigurationItem configurationItem) {
        this.configurationItem = configurationItem;
    }

    public ConfigurationItem getConfigurationItem() {
        return configurationItem;
    }
}
