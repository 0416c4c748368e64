package ru.velrefen.screens.counters.list;

/**
 * The screen hosting the meter input panel: told when the values were sent or the input dropped.
 */
public interface OnMetersUpdateListener {
    void metersWasSent();

    void closeBottomWidget();
}
