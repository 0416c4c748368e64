/*
 * Builds the Paymo settings that the base widget controller needs for a personal-account payment.
 * The payment type comes from the common flag fixed at construction, and the service type from the
 * payment info's own service type. The configuration item's id, when there is one, and the
 * payment's e-mail are copied in. The hooks for the widget's opening and its outcome do nothing
 * here.
 */
package ru.velrefen.screens.payment_widget.personal_account;

import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetController;
import ru.velrefen.screens.payment_widget.PaymentBaseWidgetViewOperations;

/**
 * The widget settings of a personal account's payment: the service and the address, or the
 * common (bulk) payment type.
 */
class PaymentPersonalAccountWidgetController<V extends PaymentBaseWidgetViewOperations> extends PaymentBaseWidgetController<V> {

    /**
     * Both are fixed at construction and read again on every settings build, so one controller
     * always yields the same payment type.
     */
    private final ConfigurationItem configurationItem;
    private final boolean common;

    PaymentPersonalAccountWidgetController(ConfigurationItem configurationItem, boolean common) {
        this.configurationItem = configurationItem;
        this.common = common;
    }

    @Override
    protected PaymoSettingsData getPaymoSettingsData(PaymentInfo paymentInfo) {
        // The flag picks the payment type: true gives COMMON_UTILITIES, false gives
        // PERSONAL_ACCOUNT, whatever the service.
        PaymoSettingsData settings = new PaymoSettingsData(common
                ? PaymoSettingsData.PaymentTypes.COMMON_UTILITIES : PaymoSettingsData.PaymentTypes.PERSONAL_ACCOUNT);
        // Single and bulk repair both map to REPAIR, and utilities with insurance keeps its own
        // type; any service type not listed falls to UTILITIES.
        switch (paymentInfo.getServiceType()) {
            case REPAIR:
            case BULK_REPAIR_PAYMENT:
                settings.setServiceType(PaymoSettingsData.ServiceTypes.REPAIR);
                break;
            case UTILITIES_WITH_INSURANCE:
                settings.setServiceType(PaymoSettingsData.ServiceTypes.UTILITIES_WITH_INSURANCE);
                break;
            default:
                settings.setServiceType(PaymoSettingsData.ServiceTypes.UTILITIES);
                break;
        }
        // Without a configuration item no id is set on the settings.
        if (configurationItem != null) {
            settings.setConfigurationItemId(configurationItem.getId());
        }
        settings.setEmail(paymentInfo.getEmail());
        return settings;
    }

    // The finance screens reload on the widget's result code, so the outcome needs nothing more here.

    @Override
    protected void onWidgetOpenedInner(PaymentInfo paymentInfo) {
    }

    @Override
    protected void onPaymentSucceededInner(PaymentInfo paymentInfo) {
    }

    @Override
    protected void onPaymentFailedInner(PaymentInfo paymentInfo) {
    }

    @Override
    protected void onPaymentCancelledInner(PaymentInfo paymentInfo) {
    }
}
