/*
 * View contract for paying an invoice: show it, then open the payment screen with its PaymentInfo.
 */
package ru.velrefen.mvc.view_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymentInfo;

public interface InvoicePaymentViewOperations extends MVC.ViewOperations {
    void showInvoice(Invoice invoice);
    void showPayScreen(PaymentInfo paymentInfo, Invoice invoice);
}
