package ru.velrefen.repository.models;

/**
 * The tenant's configuration items; the basic one is the address the app starts from.
 */
public class ConfigurationItems {

    private ConfigurationItem basicConfigurationItem;

    public ConfigurationItem getBasicConfigurationItem() {
        return basicConfigurationItem;
    }
}
