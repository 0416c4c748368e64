package ru.velrefen.repository.models;

/**
 * Statuses of an ESIA sign-in (EsiaAuth.status); value is the server's string.
 */
public enum EsiaStatus {
    TENANT_LOGGED_IN("TENANT_LOGGED_IN");

    private final String value;

    EsiaStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
