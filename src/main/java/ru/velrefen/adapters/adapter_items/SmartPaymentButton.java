package ru.velrefen.adapters.adapter_items;

/**
 * The dashboard's smart payment row.
 */
public class SmartPaymentButton {
}
