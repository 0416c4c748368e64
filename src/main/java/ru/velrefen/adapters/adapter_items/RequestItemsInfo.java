package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

/**
 * The number of the service's items ordered.
 */
public class RequestItemsInfo extends RequestItem {

    public RequestItemsInfo(Request request) {
        super(request);
    }
}
