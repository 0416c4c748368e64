package ru.velrefen.adapters.adapter_items;

import java.util.Date;

/**
 * A month header row in the invoices list, placed before the first invoice of its month.
 */
public class Month {

    private final Date date;

    public Month(Date date) {
        this.date = date;
    }

    public Date getDate() {
        return date;
    }
}
