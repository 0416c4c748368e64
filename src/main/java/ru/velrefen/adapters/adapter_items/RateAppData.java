package ru.velrefen.adapters.adapter_items;

/**
 * The dashboard's rate-the-app row.
 */
public class RateAppData {
}
