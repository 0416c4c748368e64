package ru.velrefen.repository.models;

import java.util.List;

/**
 * A server feature toggle with its sub-toggles. SharedPreferencesHelper stores each one under its
 * name.
 */
public class Toggle {

    private String name;
    private boolean enabled;
    private List<Item> toggles;

    public String getName() {
        return name;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public List<Item> getToggles() {
        return toggles;
    }

    public static class Item {

        private String name;
        private boolean enabled;

        public String getName() {
            return name;
        }

        public boolean getEnabled() {
            return enabled;
        }
    }
}
