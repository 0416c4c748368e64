package ru.velrefen.repository.models;

/**
 * A count returned by the server, such as the number of invoices waiting for payment.
 */
public class CountInfo {

    private int count;

    public int getCount() {
        return count;
    }

}
