package ru.velrefen.repository.models;

/**
 * Answer to a code request: how long to wait before another code may be asked for.
 */
public class ConfirmCode {

    private int secondsToNextCode;

    public int getSecondsToNextCode() {
        return secondsToNextCode;
    }
}
