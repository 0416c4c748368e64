package ru.velrefen.repository.models;

/**
 * A router answer naming the instance API base URL.
 */
public class Instance {

    private String url;

    public String getUrl() {
        return url;
    }
}
