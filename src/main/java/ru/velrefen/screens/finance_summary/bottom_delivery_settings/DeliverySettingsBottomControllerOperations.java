/*
 * Actions the delivery settings view sends to its controller: option and email changes, save, and
 * agreement acceptance.
 */
package ru.velrefen.screens.finance_summary.bottom_delivery_settings;

import ru.velrefen.mvc.MVC;

public interface DeliverySettingsBottomControllerOperations<V extends DeliverySettingsBottomViewOperations> extends MVC.ControllerOperations<V> {
    /**
     * The flag is true for post delivery and false for email delivery.
     */
    void setReceiveReceiptByMail(boolean isPost);
    void setReceiptsEmail(final String email);
    void saveSettings();
    void setEmail(final String email);
    void agreementAccepted();
}
