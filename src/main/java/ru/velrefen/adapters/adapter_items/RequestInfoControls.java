package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Request;

/**
 * The rating and the send-back-for-revision action.
 */
public class RequestInfoControls extends RequestItem {

    public RequestInfoControls(Request request) {
        super(request);
    }
}
