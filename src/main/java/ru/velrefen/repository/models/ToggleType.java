package ru.velrefen.repository.models;

/**
 * Server toggles read through SharedPreferencesHelper.getToggleEnabled. The stored key is the
 * server's toggle name, which is the constant's own name.
 */
public enum ToggleType {
    AUTH_COMMON,
    ANALYTICS,
    AUTH_MOE,
    PAYMENT_MOE;

    public String getToggleName() {
        return name();
    }
}
