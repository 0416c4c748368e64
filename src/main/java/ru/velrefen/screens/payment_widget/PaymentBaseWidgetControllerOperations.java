package ru.velrefen.screens.payment_widget;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.PaymentInfo;

/**
 * Controller of a payment widget screen: it is given what is paid before the view is taken, and
 * hears the outcome the widget reports.
 */
public interface PaymentBaseWidgetControllerOperations<V extends PaymentBaseWidgetViewOperations>
		extends MVC.ControllerOperations<V> {

	void setPaymentInfo(PaymentInfo paymentInfo);

	void onPaymentSucceeded();

	void onPaymentFailed();

	void onPaymentCancelled();
}
