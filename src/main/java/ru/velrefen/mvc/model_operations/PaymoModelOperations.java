/*
 * Declares the payment terminal model: terminal settings for a configuration item, the payment
 * widget with or without authorization, Google Pay payments and their non-tokenized callback, and
 * the commission for an amount. Terminal settings come back as a PaymentTerminalCommission. The
 * unauthorized flow uses a secret key to get an UnauthorizedPaymoWidgetUrl, and
 * getUnauthPaymoWidget takes a URL as a String beside the settings.
 */
package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.PaymentGooglePay;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.repository.models.UnauthorizedPaymoWidgetUrl;

/**
 * Every method returns void and reports through listeners.
 */
public interface PaymoModelOperations extends MVC.ModelOperations {
    void loadTerminalSettings(long configurationItemId, PaymoKeysListener listener, OnErrorListener errorListener);
    /**
     * Has the same parameters and listener as loadTerminalSettings, so both report a
     * PaymentTerminalCommission.
     */
    void loadRepairTerminalSettings(long configurationItemId, PaymoKeysListener listener, OnErrorListener errorListener);
    void getPaymoWidget(PaymoSettingsData settingsData, PaymoWidgetListener listener, OnErrorListener errorListener);
    /**
     * Both Google Pay calls share GooglePayListener, so the direct payment and the non-tokenized
     * callback report the same PaymentGooglePay type.
     */
    void paymentGooglePay(PaymoSettingsData settingsData, GooglePayListener listener, OnErrorListener errorListener);
    void nonTokenizedGooglePayCallback(PaymoSettingsData settingsData, GooglePayListener listener, OnErrorListener errorListener);
    /**
     * amount is a primitive long, but the commission comes back to CommissionListener as a boxed
     * Long.
     */
    void getCommission(long terminalId, long amount, CommissionListener listener, OnErrorListener errorListener);
    /**
     * Same as getCommission, plus an insurance service named as text; both report to
     * CommissionListener.
     */
    void getCommissionWithInsurance(long terminalId, long amount, String insuranceService, CommissionListener listener, OnErrorListener errorListener);
    void getUnauthPaymoWidget(String url, PaymoSettingsData settingsData, PaymoWidgetListener listener, OnErrorListener errorListener);
    void getUnauthorizedPaymoWidgetUrl(String secretKey, UnauthorizedPaymoKeysListener listener, OnErrorListener errorListener);

    interface PaymoKeysListener {
        void onPaymoKeysLoaded(PaymentTerminalCommission paymentTerminalCommission);
    }

    /**
     * Receives the widget markup as read from the response body.
     */
    interface PaymoWidgetListener {
        void onPaymoWidgetLoaded(String widgetHtml);
    }

    interface GooglePayListener {
        void onPaymentGooglePay(PaymentGooglePay paymentGooglePay);
    }

    interface CommissionListener {
        void onCommissionLoaded(Long commission);
    }

    interface UnauthorizedPaymoKeysListener {
        void onPaymoWidgetUrlLoaded(UnauthorizedPaymoWidgetUrl unauthorizedPaymoWidgetUrl);
    }
}
