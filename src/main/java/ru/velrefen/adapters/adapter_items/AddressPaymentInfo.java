package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;

/**
 * Header row of a payment history: the address, the service and its balance in currency units
 * (negative is a debt).
 */
public class AddressPaymentInfo {

    private final ConfigurationItem configurationItem;
    private final PaymentInfo.Type serviceType;
    private final double sum;

    public AddressPaymentInfo(ConfigurationItem configurationItem, PaymentInfo.Type serviceType, Number balance) {
        this.configurationItem = configurationItem;
        this.serviceType = serviceType;
        this.sum = balance == null ? 0 : balance.doubleValue();
    }

    public ConfigurationItem getConfigurationItem() {
        return configurationItem;
    }

    public PaymentInfo.Type getServiceType() {
        return serviceType;
    }

    public double getSum() {
        return sum;
    }
}
