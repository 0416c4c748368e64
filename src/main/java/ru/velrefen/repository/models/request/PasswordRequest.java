/*
 * Holds one password string as a request body, set by the constructor.
 */
package ru.velrefen.repository.models.request;

public class PasswordRequest {

    private String password;

    public PasswordRequest(String password) {
        this.password = password;
    }
}
