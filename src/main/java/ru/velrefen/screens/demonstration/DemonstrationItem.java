/*
 * Holds one slide's image, title and description resource ids, set once in the constructor with no
 * setters. DemonstrationActivity.onCreate fills it from parallel arrays, and DemonstrationAdapter
 * reads it.
 */
package ru.velrefen.screens.demonstration;

class DemonstrationItem {
    private int imageResId;
    private int labelResId;
    private int descResId;

    DemonstrationItem(final int imageResId,
                      final int labelResId,
                      final int descResId) {
        this.imageResId = imageResId;
        this.labelResId = labelResId;
        this.descResId = descResId;
    }

    int getImageResId() {
        return imageResId;
    }

    int getLabelResId() {
        return labelResId;
    }

    int getDescResId() {
        return descResId;
    }
}
