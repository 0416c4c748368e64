/*
 * Controller contract for one invoice's detail screen: loading it, reacting to a pay tap, giving
 * the cached user and sending a receipt-view analytics event.
 */
package ru.velrefen.mvc.controller_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.User;

public interface InvoiceInfoControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void loadInvoice();

    void onPayClicked(Invoice invoice);

    User getUser();

    void sendReceiptViewEventToGa();
}
