package ru.velrefen.screens.profile;

/**
 * The host of the profile's edit sheets: a sheet's cancel asks it to hide the sliding panel.
 */
public interface OnSlidingLayoutListener {

    void hideLayout();
}
