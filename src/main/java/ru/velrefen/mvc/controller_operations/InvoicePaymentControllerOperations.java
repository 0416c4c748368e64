/*
 * Controller contract for the invoice payment screen, whose only action is the pay tap.
 */
package ru.velrefen.mvc.controller_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.view_operations.InvoicePaymentViewOperations;

public interface InvoicePaymentControllerOperations<V extends InvoicePaymentViewOperations>
        extends MVC.ControllerOperations<V> {

    void onPayClicked();
}
