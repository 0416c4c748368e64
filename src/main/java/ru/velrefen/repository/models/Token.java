/*
 * Holds one token string; it stays null until the field is filled.
 */
package ru.velrefen.repository.models;

public class Token {

    private String token;

    public String getToken() {
        return token;
    }
}
