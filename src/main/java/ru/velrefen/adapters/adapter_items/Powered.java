package ru.velrefen.adapters.adapter_items;

/**
 * The "powered by" footer row.
 */
public class Powered {
}
