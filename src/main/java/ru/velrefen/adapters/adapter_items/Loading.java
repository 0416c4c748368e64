package ru.velrefen.adapters.adapter_items;

/**
 * A row that shows that more rows are loading.
 */
public class Loading {
}
