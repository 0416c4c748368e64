package ru.velrefen.adapters;

/**
 * A pager's page that wants to know when it becomes the selected one.
 */
public interface OnPageSelectedListener {

    void onPageSelected();
}
