package ru.velrefen.repository.models.request;

/**
 * The payment data (card token) that Google Pay handed over, sent in PaymoSettingsData for the
 * server to charge.
 */
public class PaymentToken {

    private final String token;

    public PaymentToken(String token) {
        this.token = token;
    }
}
