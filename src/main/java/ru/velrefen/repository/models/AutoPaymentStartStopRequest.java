package ru.velrefen.repository.models;

/**
 * Body for starting or stopping an auto payment. A null email is left out of the JSON.
 */
public class AutoPaymentStartStopRequest {

    private long id;
    private String email;

    public AutoPaymentStartStopRequest(long id, String email) {
        this.id = id;
        this.email = email;
    }

}
