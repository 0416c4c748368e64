package ru.velrefen.repository.models;

/**
 * The server's answer on this application version: whether it must be updated to go on.
 */
public class CheckVersionResult {

    private boolean updateRequired;

    public boolean isUpdateRequired() {
        return updateRequired;
    }
}
