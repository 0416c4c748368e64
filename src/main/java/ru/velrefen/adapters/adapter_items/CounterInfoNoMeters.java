/*
 * Wraps a counter type selector for a list entry that carries no meter readings.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.CounterTypeSelector;

public class CounterInfoNoMeters {
    private CounterTypeSelector mType;

    public CounterInfoNoMeters(CounterTypeSelector type) {
        mType = type;
    }

    public CounterTypeSelector getType() {
        return mType;
    }
}
