package ru.velrefen.repository.models;

/**
 * Sub-toggles (Toggle.Item) read through SharedPreferencesHelper.getToggleItemEnabled. The stored
 * key is the server's item name, which is the constant's own name.
 */
public enum ToggleSubType {
    BIOMETRY,
    AMPLITUDE;

    public String getToggleName() {
        return name();
    }
}
