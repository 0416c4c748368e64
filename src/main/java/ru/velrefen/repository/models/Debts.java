package ru.velrefen.repository.models;

/**
 * Debt counters for the navigation badges (GET client/information/v2/debt).
 */
public class Debts {

    /**
     * How many of the tenant's personal accounts owe: the number on the bills' badge.
     */
    private int count;

    public int getCount() {
        return count;
    }
}
