package ru.velrefen.adapters.adapter_items;

/**
 * The header row over an invoice's services on the invoice screen.
 */
public class InvoiceDetailsHeader {
}
