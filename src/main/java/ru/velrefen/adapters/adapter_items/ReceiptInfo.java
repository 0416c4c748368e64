/*
 * Immutable pair that the constructor sets once and the two getters return unchanged. It holds the
 * configuration item for the address and the payment type of the service, the same enum type that
 * NoPayments carries.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;

/**
 * Header row of a receipts list: the address and the service.
 */
public class ReceiptInfo {

    private final ConfigurationItem configurationItem;
    private final PaymentInfo.Type serviceType;

    public ReceiptInfo(ConfigurationItem configurationItem, PaymentInfo.Type serviceType) {
        this.configurationItem = configurationItem;
        this.serviceType = serviceType;
    }

    public ConfigurationItem getConfigurationItem() {
        return configurationItem;
    }

    public PaymentInfo.Type getServiceType() {
        return serviceType;
    }
}
