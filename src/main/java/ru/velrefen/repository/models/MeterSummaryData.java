package ru.velrefen.repository.models;

import java.util.List;

/**
 * Addresses that can have meters, and whether the tenant is verified to see them.
 */
public class MeterSummaryData {

    private List<ConfigurationItem> configurationItems;
    private boolean verified;

    public List<ConfigurationItem> getConfigurationItems() {
        return configurationItems;
    }

    public boolean getVerified() {
        return verified;
    }

}
