package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

/**
 * The contact person row of a request: shown and edited on the request itself.
 */
public class ContactPersonField {
    private final Request request;

    public ContactPersonField(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }
}
