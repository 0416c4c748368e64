/*
 * Carries the request through RequestItem, and only its class tells this row apart.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

/**
 * The request's subject.
 */
public class RequestSubject extends RequestItem {

    public RequestSubject(Request request) {
        super(request);
    }
}
