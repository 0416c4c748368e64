/*
 * Holds an authorization code together with a redirect URL, both fixed by the constructor.
 */
package ru.velrefen.repository.models.request;

public class EsiaAuthRequest {

    private String code;
    private String redirectUrl;

    public EsiaAuthRequest(String code, String redirectUrl) {
        this.code = code;
        this.redirectUrl = redirectUrl;
    }
}
