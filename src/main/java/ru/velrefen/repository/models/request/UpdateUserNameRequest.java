/*
 * Holds a first, middle and last name for an update; the constructor checks none of them, so any
 * may be null.
 */
package ru.velrefen.repository.models.request;

public class UpdateUserNameRequest {

    private String firstName;
    private String middleName;
    private String lastName;

    public UpdateUserNameRequest(String firstName, String middleName, String lastName) {
        this.firstName = firstName;
        this.middleName = middleName;
        this.lastName = lastName;
    }
}
