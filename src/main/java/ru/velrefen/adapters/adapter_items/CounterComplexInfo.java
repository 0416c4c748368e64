/*
 * Bundles four values about one meter into a single immutable row object, so one list row can
 * carry the meter, a reading, the input window and the strictness flag together. Every field is
 * final and set only by the constructor, and each getter hands back the same reference.
 * CounterHeader wraps an instance of it for the top row of a history.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Counter;
import ru.velrefen.repository.models.CounterData;
import ru.velrefen.repository.models.MeterIndicationDate;

/**
 * A meter with one of its readings (or none), its type's input window and whether that window is
 * strict.
 */
public class CounterComplexInfo {
    private final Counter counter;
    private final CounterData counterData;
    private final MeterIndicationDate meterIndicationDate;
    private final boolean hasStrictPeriod;

    public CounterComplexInfo(Counter counter, CounterData counterData,
                              MeterIndicationDate meterIndicationDate, boolean hasStrictPeriod) {
        this.counter = counter;
        this.counterData = counterData;
        this.meterIndicationDate = meterIndicationDate;
        this.hasStrictPeriod = hasStrictPeriod;
    }

    public Counter getCounter() {
        return counter;
    }

    public CounterData getCounterData() {
        return counterData;
    }

    public MeterIndicationDate getMeterIndicationDate() {
        return meterIndicationDate;
    }

    public boolean getHasStrictPeriod() {
        return hasStrictPeriod;
    }
}
