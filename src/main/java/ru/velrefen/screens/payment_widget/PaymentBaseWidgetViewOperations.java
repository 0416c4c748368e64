package ru.velrefen.screens.payment_widget;

import ru.velrefen.mvc.MVC;

/**
 * A screen that shows the payment widget page the server builds.
 */
public interface PaymentBaseWidgetViewOperations extends MVC.ViewOperations {

	void showWidget(String widgetHtml);
}
