/*
 * Holds a tenant's activation and re-registration flags and a token; fields stay false and null
 * until filled.
 */
package ru.velrefen.repository.models;

public class TenantStatus {

    private boolean activated;
    private boolean reregistrationRequired;
    private String token;

    public boolean getActivated() {
        return activated;
    }

    public boolean getReregistrationRequired() {
        return reregistrationRequired;
    }

    public String getToken() {
        return token;
    }
}
