package ru.velrefen.repository.models;

import java.util.List;

/**
 * The tenant's addresses with the debt summary over all of them. verified is false while the
 * tenant has not passed verification.
 */
public class ConfigurationItemsList {

    private boolean verified;
    private List<ConfigurationItem> configurationItems;
    private SummaryAccountsStatus summary;

    public boolean isVerified() {
        return verified;
    }

    public List<ConfigurationItem> getConfigurationItems() {
        return configurationItems;
    }

    public SummaryAccountsStatus getSummary() {
        return summary;
    }
}
