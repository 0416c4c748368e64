package ru.velrefen.adapters.adapter_items;

/**
 * The meter's header row at the top of its history.
 */
public class CounterHeader {
    private final CounterComplexInfo counterComplexInfo;

    public CounterHeader(CounterComplexInfo counterComplexInfo) {
        this.counterComplexInfo = counterComplexInfo;
    }

    public CounterComplexInfo getCounterComplexInfo() {
        return counterComplexInfo;
    }
}
