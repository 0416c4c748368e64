/*
 * Holds the whole request through RequestItem, and only the subclass type marks this row.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

/**
 * The given rating, read-only.
 */
public class RequestRating extends RequestItem {

    public RequestRating(Request request) {
        super(request);
    }
}
