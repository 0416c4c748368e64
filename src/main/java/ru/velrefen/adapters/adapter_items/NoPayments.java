package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.PaymentInfo;

/**
 * The row of a payment history that has no payments yet.
 */
public class NoPayments {

    private final PaymentInfo.Type serviceType;

    public NoPayments(PaymentInfo.Type serviceType) {
        this.serviceType = serviceType;
    }

    public PaymentInfo.Type getServiceType() {
        return serviceType;
    }
}
