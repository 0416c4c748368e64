/*
 * Holds one new password string, set only through the constructor.
 */
package ru.velrefen.repository.models.request;

public class NewPassword {

    private String password;

    public NewPassword(String password) {
        this.password = password;
    }
}
