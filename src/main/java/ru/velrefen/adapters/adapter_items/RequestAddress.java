/*
 * Wraps the plain address string in its own class, so the row has a distinct type. The value is
 * set once and never changes.
 */
package ru.velrefen.adapters.adapter_items;

/**
 * The address of the request's object.
 */
public class RequestAddress {

    private final String requestAddress;

    public RequestAddress(String requestAddress) {
        this.requestAddress = requestAddress;
    }

    public String getRequestAddress() {
        return requestAddress;
    }
}
