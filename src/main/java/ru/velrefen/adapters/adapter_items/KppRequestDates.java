package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

/**
 * The dates a pass request is valid.
 */
public class KppRequestDates extends RequestItem {

    public KppRequestDates(Request request) {
        super(request);
    }
}
