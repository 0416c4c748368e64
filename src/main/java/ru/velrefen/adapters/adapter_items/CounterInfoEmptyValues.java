package ru.velrefen.adapters.adapter_items;

/**
 * The "no readings yet" row of a meter's history.
 */
public class CounterInfoEmptyValues {
}
