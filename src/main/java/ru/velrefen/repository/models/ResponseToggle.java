/*
 * Holds the list of server toggles; null until the field is filled.
 */
package ru.velrefen.repository.models;

import java.util.List;

public class ResponseToggle {

    private List<Toggle> toggles;

    public List<Toggle> getToggles() {
        return toggles;
    }
}
