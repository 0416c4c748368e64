package ru.velrefen.repository.models;

/**
 * Result of an ESIA sign-in. esiaData carries the tenant data ESIA gave, in the same shape as the
 * 404 answer that PhoneViewModel reads as RegisterTenantInfo.
 */
public class EsiaAuth {

    private String token;
    private String status;
    private RegisterTenantInfo esiaData;

    public String getToken() {
        return token;
    }

    public String getStatus() {
        return status;
    }

    public RegisterTenantInfo getEsiaData() {
        return esiaData;
    }
}
