package ru.velrefen.adapters.adapter_items;

/**
 * A "show all" row of a list; its text is a string resource.
 */
public class ExtraButton {

    private final int titleResId;

    public ExtraButton(final int titleResId) {
        this.titleResId = titleResId;
    }

    public int getTitleResId() {
        return titleResId;
    }
}
