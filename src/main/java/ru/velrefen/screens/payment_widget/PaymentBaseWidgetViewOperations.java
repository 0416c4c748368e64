package ru.velrefen.screens.payment_widget;

import ru.velrefen.mvc.MVC;

/**
 * A payment widget screen: it shows the widget page that the server builds.
 */
public interface PaymentBaseWidgetViewOperations extends MVC.ViewOperations {
    void showWidget(String widgetHtml);
}
