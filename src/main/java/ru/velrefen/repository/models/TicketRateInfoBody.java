package ru.velrefen.repository.models;

/**
 * Whether the tenant is still reminded of requests it has not rated.
 */
public class TicketRateInfoBody {
    private final boolean enabled;

    public TicketRateInfoBody(final boolean enabled) {
        this.enabled = enabled;
    }
}
