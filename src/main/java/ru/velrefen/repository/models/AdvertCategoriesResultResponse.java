/*
 * Wraps the server's list of news categories; results is never assigned here, so stays null unless
 * filled.
 */
package ru.velrefen.repository.models;

import java.util.ArrayList;
import java.util.List;

/**
 * The news categories.
 */
public class AdvertCategoriesResultResponse {

    private ArrayList<AdvertCategory> results;

    public List<AdvertCategory> getResults() {
        return results;
    }
}
