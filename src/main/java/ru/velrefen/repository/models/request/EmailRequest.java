/*
 * Holds one email address as a request body, set by the constructor.
 */
package ru.velrefen.repository.models.request;

public class EmailRequest {

    private String email;

    public EmailRequest(String email) {
        this.email = email;
    }
}
