/*
 * Controller for paying one invoice passed in at construction. Each attach shows the invoice and
 * sends a screen analytics event. A pay tap wraps the invoice sum in a PaymentInfo of type INVOICE
 * and hands both objects to the view's payment screen.
 */
package ru.velrefen.mvc.controllers;

import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.controller_operations.InvoicePaymentControllerOperations;
import ru.velrefen.mvc.view_operations.InvoicePaymentViewOperations;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PaymentInfo;

public class InvoicePaymentController<V extends InvoicePaymentViewOperations>
        extends MainController<V>
        implements InvoicePaymentControllerOperations<V> {

    private Invoice mCachedInvoice;

    public InvoicePaymentController(Invoice paymentNotice) {
        mCachedInvoice = paymentNotice;
    }

    @Override
    public void onTakeView(V view, boolean restoring) {
        super.onTakeView(view, restoring);

        getView().showInvoice(mCachedInvoice);

        // Sent on every attach, including when restoring is true.
        AnalyticsHelper.sendScreenEvent("\u041f\u043b\u0430\u0442\u0435\u0436 (\u043e\u0441\u043d\u043e\u0432\u0430\u043d\u0438\u0435, \u0441\u0443\u043c\u043c\u0430, \u0434\u043e\u043f.\u0443\u0441\u043b\u0443\u0433\u0438)");
    }

    @Override
    public void onPayClicked() {
        // A fresh PaymentInfo is built on each tap, so nothing from an earlier tap carries over.
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setServiceType(PaymentInfo.Type.INVOICE);
        paymentInfo.setBalance(mCachedInvoice.getSum());
        if (isViewAttached()) getView().showPayScreen(paymentInfo, mCachedInvoice);
    }
}
