/*
 * Holds one url string, read only through getUrl.
 */
package ru.velrefen.repository.models;

public class AppLink {

    private String url;

    public String getUrl() {
        return url;
    }
}
