/*
 * Holds the phone number for an update, set only by the constructor.
 */
package ru.velrefen.repository.models.request;

public class UpdatePhoneRequest {

    private String phone;

    public UpdatePhoneRequest(String phone) {
        this.phone = phone;
    }
}
