package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

/**
 * The header row: date, status and service.
 */
public class RequestMinInfo extends RequestItem {

    public RequestMinInfo(Request request) {
        super(request);
    }
}
