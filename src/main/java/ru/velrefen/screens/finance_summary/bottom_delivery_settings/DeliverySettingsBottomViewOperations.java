/*
 * Calls the delivery settings controller makes on its view to show the chosen option, the email
 * and its error state, the agreement screen and a finished save.
 */
package ru.velrefen.screens.finance_summary.bottom_delivery_settings;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;

interface DeliverySettingsBottomViewOperations extends MVC.ViewOperations {
    void showSetting(boolean isPost);

    void showEmail(String email);

    void showEmailInputError();

    void hideEmailInputError();

    void onSettingsSaved();

    void showEmailAgreement(ConfigurationItem configurationItem, String email);
}
