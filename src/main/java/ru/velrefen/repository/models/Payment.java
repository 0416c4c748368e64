package ru.velrefen.repository.models;

/**
 * One payment made to a personal account or a request, in currency units.
 */
public class Payment {

    private double paymentSum;

    public double getPaymentSum() {
        return paymentSum;
    }

}
