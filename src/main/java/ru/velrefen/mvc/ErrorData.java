package ru.velrefen.mvc;

/**
 * Extra data of an error; seconds is the wait before the next try (login lockout).
 */
public class ErrorData {

    private int seconds;

    public int getSeconds() {
        return seconds;
    }
}
