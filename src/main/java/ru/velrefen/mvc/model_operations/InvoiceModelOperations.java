/*
 * Declares the invoice model: a page of billings, one invoice's details, the count of invoices
 * waiting for payment, and rejecting an invoice.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Invoice;

/**
 * Every method returns void and reports through listeners.
 */
public interface InvoiceModelOperations extends MVC.ModelOperations {
    void getBillings(int page, int pageSize, BillingsListener listener, OnErrorListener errorListener);
    void getBillingInfo(long invoiceId, BillingListener listener, OnErrorListener errorListener);
    void getPaymentWaitingCount(InvoicesCountListener listener, OnErrorListener errorListener);
    void reject(long invoiceId, RejectInvoiceListener listener, OnErrorListener errorListener);

    interface BillingsListener {
        /**
         * hasMore tells whether a further page of invoices may follow, as in the other paged
         * listeners.
         */
        void onBillingsLoaded(List<Invoice> invoices, boolean hasMore);
    }

    interface BillingListener {
        void onBillingLoaded(Invoice invoice);
    }

    interface InvoicesCountListener {
        void onInvoicesCountLoaded(int count);
    }

    interface RejectInvoiceListener {
        /**
         * The rejected invoice comes back as an Invoice object rather than only a success signal.
         */
        void onInvoiceRejected(Invoice invoice);
    }
}
