/*
 * Holds the code that confirms a phone number, set only by the constructor.
 */
package ru.velrefen.repository.models.request;

public class ConfirmPhoneRequest {

    private String code;

    public ConfirmPhoneRequest(String code) {
        this.code = code;
    }
}
