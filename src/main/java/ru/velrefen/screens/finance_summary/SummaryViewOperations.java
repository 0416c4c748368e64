/*
 * View contract that the summary controller drives: a loading indicator, one of three content
 * states (address list, verification, or empty), navigation to receipt lists, and openers for
 * bottom sheets and dialogs. The fragment puts these into effect and sends user actions back
 * through the controller.
 */
package ru.velrefen.screens.finance_summary;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.Service;

interface SummaryViewOperations extends MVC.ViewOperations {
    void showLoading();

    void hideLoading();

    /**
     * Items are untyped, so the adapter must handle each kind of item the controller puts in.
     */
    void showAddresses(final List<Object> configurationItemList);

    void showVerificationScreen(final boolean isAutoVerificationEnabled);

    void showEmptyScreen();

    void openReceiptsListScreen(final ConfigurationItem configurationItem, final PaymentInfo.Type serviceType);

    void setIntegrationSettings(final boolean isAccountSystemIntegrationEnable, final boolean isNonDefaultConfigurationForReceipts);

    void showDeliverySettings(final ConfigurationItem configurationItem);

    void showReceipt(PersonalAccountReceipt receipt);

    void showDatePicker();

    void openSinglePaymentDetails(final PaymentInfo paymentInfo, final AutoPayment autoPayment, final ConfigurationItem configurationItem);

    void showMessageForDebtor();

    void openBulkPaymentDetails(final PaymentInfo paymentInfo, final PaymentTerminalCommission paymentTerminalCommission);

    void showAdditionalServices(final List<Service> service);
}
