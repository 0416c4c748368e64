/*
 * Pairs one request with its list of payments so both travel together as a single list item; the
 * getters return the stored references as given.
 */
package ru.velrefen.adapters.adapter_items;

import java.util.List;

import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.Request;

public class RequestPayments {
    List<Payment> mPayments;
    Request request;
    public RequestPayments(Request request, List<Payment> payments) {
        mPayments = payments;
        this.request = request;
    }

    public List<Payment> getPayments() {
        return mPayments;
    }

    public Request getRequest() {
        return request;
    }
}
