package ru.velrefen.screens.payment_widget;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.PaymentInfo;

/**
 * What a payment widget screen asks of its controller: what is paid, then the widget's outcome.
 */
public interface PaymentBaseWidgetControllerOperations<V extends PaymentBaseWidgetViewOperations> extends MVC.ControllerOperations<V> {
    void setPaymentInfo(PaymentInfo paymentInfo);

    void onPaymentSucceeded();

    void onPaymentFailed();

    void onPaymentCancelled();
}
