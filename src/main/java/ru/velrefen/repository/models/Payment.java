package ru.velrefen.repository.models;

/**
 * One payment made to a personal account or a request, in currency units.
 */
public class Payment {

    private double paymentSum;
    private String paymentDate;

    public double getPaymentSum() {
        return paymentSum;
    }

    public String getPaymentDate() {
        return paymentDate;
    }

}
