package ru.velrefen.repository.models;

/**
 * The temporary token a checked SMS code gives; it authorizes the next registration step.
 */
public class TmpToken {

    private String token;

    public String getToken() {
        return token;
    }
}
