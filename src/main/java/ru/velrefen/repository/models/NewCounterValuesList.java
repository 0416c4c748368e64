package ru.velrefen.repository.models;

import java.util.List;

/**
 * Body for sending new meter readings.
 */
public class NewCounterValuesList {

    private List<CounterValue> values;

    public NewCounterValuesList(List<CounterValue> values) {
        this.values = values;
    }

}
