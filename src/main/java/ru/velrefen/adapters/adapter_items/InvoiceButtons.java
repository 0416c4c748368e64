package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.Invoice;

/**
 * The last row of the invoice screen: the invoice's total and its pay button.
 */
public class InvoiceButtons {

    private final Invoice invoice;

    public InvoiceButtons(Invoice invoice) {
        this.invoice = invoice;
    }

    public Invoice getInvoice() {
        return invoice;
    }
}
