package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

/**
 * A row of a request's details that shows a part of the request; the subclass tells which part.
 */
public abstract class RequestItem {

    private final Request request;

    RequestItem(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
