/*
 * Drives the finance summary screen. onTakeView may first warn a verified debtor, then refresh
 * loads the server properties, which set the integration flags, and only after that loads the
 * configuration items, so the flags are in place when the list is built. A verified list becomes a
 * flat row list of an optional debt summary and each address with its debt rows, while an
 * unverified one opens the verification screen. A navigation bundle can ask to jump straight to
 * one item's receipts and is used up by the first list that loads. Pay, receipt and resend actions
 * from the view are turned into PaymentInfo or receipt objects and handed back to the view, with
 * each view call guarded by isViewAttached.
 */
package ru.velrefen.screens.finance_summary;

import android.os.Bundle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.Unit;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.adapters.adapter_items.AddressHcuDebt;
import ru.velrefen.adapters.adapter_items.AddressRepairDebt;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.helpers.DatesHelper;
import ru.velrefen.helpers.analytics.AppEvent;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations;
import ru.velrefen.mvc.model_operations.PersonalProfileModelOperations;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.PersonalProfileModel;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.DebtInfo;
import ru.velrefen.repository.models.HashAttachment;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.SummaryAccountsStatus;

public class SummaryController<V extends SummaryViewOperations> extends MainController<V> {

    /**
     * Set from outside before a load; showAddresses reads it once and then clears it.
     */
    private Bundle navigationBundle;
    private final PropertiesModelOperations propertiesModel = new PropertiesModel();
    private final ServiceModelOperations serviceModel = new ServiceModel();
    private final ConfigurationItemInfoModelOperations configurationItemInfoModel = new ConfigurationItemInfoModel();
    private final PersonalProfileModelOperations profileModel = new PersonalProfileModel();

    /**
     * These flags start as false and only a successful properties load fills them; if that load
     * fails, the earlier values stay in use.
     */
    private boolean isRepairAvailable;
    private boolean isAutoVerificationEnabled;
    private boolean isAutoUtilitiesCheck;
    private boolean isAccountSystemIntegrationEnable;
    private boolean isNonDefaultConfigurationForReceipts;

    /**
     * Stored when the date picker is shown, so that loadReceiptForPeriod can build the URL for the
     * chosen period later.
     */
    private PaymentInfo.Type serviceType;
    private ConfigurationItem lastSelectedConfigurationItem;

    SummaryController() {
    }

    @Override
    public void onTakeView(V view, boolean restored) {
        super.onTakeView(view, restored);

        // The debtor message is skipped in isMoe mode.
        if (!LocalRepository.getInstance().isMoe()) {
            checkDebtInfo();
        }

        refresh();
    }

    private void checkDebtInfo() {
        DebtInfo debtInfo = LocalRepository.getInstance().getUserInfo().getContact().getDebtInfo();
        Boolean isVerified = LocalRepository.getInstance().getUserInfo().getVerified();
        // The message shows only when debt info exists, the user is verified and the contact is
        // marked as a debtor.
        if (debtInfo != null && isVerified && debtInfo.getDebtor() && isViewAttached()) {
            Objects.requireNonNull(getView()).showMessageForDebtor();
        }
    }

    public void refresh() {
        loadProperties();
    }

    public void setNavigationBundle(Bundle navigationBundle) {
        this.navigationBundle = navigationBundle;
    }

    void onBulkPay(final AccountPaymentStatus accountPaymentStatus, final PaymentInfo.Type serviceType) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setServiceType(serviceType);
        paymentInfo.setBalance(accountPaymentStatus.getSum());
        // Only the three bulk types are tracked as pay-all events; the generic event below is sent
        // for every type.
        switch (serviceType) {
            case BULK_TOTAL_PAYMENT:
            case BULK_UTILITIES_PAYMENT:
            case BULK_REPAIR_PAYMENT:
                AnalyticsHelper.trackEvent(new AppEvent.PaymentsPayAll());
                break;
        }
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'", "fin_addresses_by_ci: Нажата кнопка 'Оплатить'", App.getContext().getString(serviceType.getDescriptionResId()));
        PaymentTerminalCommission paymoInfo = accountPaymentStatus.getPaymoInfo();
        if (isViewAttached()) {
            Objects.requireNonNull(getView()).openBulkPaymentDetails(paymentInfo, paymoInfo);
        }
    }

    void loadAvailableFastRequestServiceList() {
        if (LocalRepository.getInstance().getIsHideAdditionalServices())
            return;

        // Services load only in isMoe mode or when the auto utilities check is on; on failure the
        // handler only hides the loading indicator.
        if (LocalRepository.getInstance().isMoe() || isAutoUtilitiesCheck) {
            serviceModel.getServicesForUtilities(
                    this::onAvailableFastRequestServiceListLoad,
                    errorObject -> {
                        if (isViewAttached()) {
                            Objects.requireNonNull(getView()).hideLoading();
                        }
                    });
        }
    }

    void loadReceiptForPeriod(Date date) {
        // Does nothing until showConfigurationItemReceipts has stored a service type for the date
        // picker flow.
        if (serviceType != null) {
            PersonalAccountReceipt receipt = new PersonalAccountReceipt();

            HashAttachment attachment = new HashAttachment();
            // The attachment has an empty hash and a name made of the month and year digits plus
            // ".pdf"; its URL joins the endpoint, the stored item's personal account id, the
            // server-formatted date and the service type.
            attachment.setFileHash("");
            attachment.setName(new SimpleDateFormat("MM yyyy", new Locale("ru")).format(date) + ".pdf");
            attachment.setAbsoluteUrl(
                    LocalRepository.getInstance().getEndpoint() +
                            "/api/api/personal_account/receipts_by_period/" +
                            lastSelectedConfigurationItem.getPersonalAccount().getId() +
                            "?date=" + DatesHelper.getFormattedServerDate(date) + "&serviceType=" + serviceType
            );

            receipt.setReceiptFile(attachment);
            if (isViewAttached()) {
                Objects.requireNonNull(getView()).showReceipt(receipt);
            }
        }
    }

    void showConfigurationItemReceipts(ConfigurationItem configurationItem, PaymentInfo.Type serviceType) {
        switch (serviceType) {
            case UTILITIES:
                AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'", "fin_addresses: Открыты квитанции", App.getContext().getString(R.string.payment_type_utilities));
                break;

            case REPAIR:
                AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'", "fin_addresses: Открыты квитанции", App.getContext().getString(R.string.payment_type_repair));
                break;
        }
        if (isViewAttached()) {
            // When receipts are external or integrated, the item and type are stored and the user
            // picks a period first; otherwise the standard receipts list opens directly.
            if (isNonDefaultConfigurationForReceipts) {
                lastSelectedConfigurationItem = configurationItem;
                this.serviceType = serviceType;
                Objects.requireNonNull(getView()).showDatePicker();
            } else {
                Objects.requireNonNull(getView()).openReceiptsListScreen(configurationItem, serviceType);
            }
        }
    }

    void onSinglePay(final ConfigurationItem selectedItem, final PaymentInfo.Type serviceType) {
        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setServiceType(serviceType);
        PersonalAccount personalAccount = selectedItem.getPersonalAccount();
        AutoPayment autoPayment = null;
        // Without a personal account, the PaymentInfo has no balance set and a null auto-payment
        // is passed to the view.
        if (personalAccount != null) {
            paymentInfo.setBalance(personalAccount.getBalance(serviceType));
            autoPayment = personalAccount.getAutoPayment(serviceType);
        }
        if (isViewAttached()) {
            Objects.requireNonNull(getView()).openSinglePaymentDetails(paymentInfo, autoPayment, selectedItem);
        }
    }

    void resendEmailForReceipts(PersonalAccount account) {
        if (isViewAttached()) {
            Objects.requireNonNull(getView()).showLoadingDialog();
        }
        // The loading dialog closes on success; on failure the shared onLoadingError handling
        // takes over.
        profileModel.resendEmailForReceipts(
                account.getId(),
                account.getNewNotConfirmedReceiptsEmail(),
                () -> {
                    if (isViewAttached()) {
                        Objects.requireNonNull(getView()).hideLoadingDialog();
                    }
                    return Unit.INSTANCE;
                },
                throwable -> {
                    onLoadingError(throwable);
                    return Unit.INSTANCE;
                }
        );
    }

    private void onAvailableFastRequestServiceListLoad(Service rootService) {
        if (isViewAttached()) {
            // Only the leaf services of the tree are offered; the list is shown only if it is
            // non-empty, but loading is hidden either way.
            List<Service> availableFastRequestServices = getList(rootService);
            if (availableFastRequestServices != null && !availableFastRequestServices.isEmpty()) {
                if (isViewAttached()) {
                    Objects.requireNonNull(getView()).showAdditionalServices(availableFastRequestServices);
                }
            }
            Objects.requireNonNull(getView()).hideLoading();
        }
    }

    /**
     * Recursively flattens the tree into its leaves in depth-first order, treating a service with
     * null or empty children as a leaf. For example, a root with children A (a leaf) and B (with
     * children C and D) yields [A, C, D], and a root without children yields [root].
     */
    private List<Service> getList(Service service) {
        List<Service> services = new ArrayList<>();
        if (service.getChildren() == null || service.getChildren().isEmpty()) {
            services.add(service);
        } else {
            for (Service current : service.getChildren()) {
                services.addAll(getList(current));
            }
        }
        return services;
    }

    private void loadProperties() {
        if (isViewAttached()) {
            Objects.requireNonNull(getView()).showLoading();
        }
        // Configuration items load after both a successful and a failed properties request, so the
        // list always follows the properties call.
        propertiesModel.getProperties(
                properties -> {
                    isRepairAvailable = properties.isRepairActive();
                    isAutoVerificationEnabled = properties.isAccountSystemIntegrationEnable();
                    isAccountSystemIntegrationEnable = properties.isAccountSystemIntegrationEnable();
                    // Receipts use the non-default flow when external receipts or account system
                    // integration is enabled.
                    isNonDefaultConfigurationForReceipts = properties.isAccountReceiptExternalEnable() || properties.isAccountSystemIntegrationEnable();
                    isAutoUtilitiesCheck = properties.getAutoUtilitiesCheck();

                    if (isViewAttached()) {
                        Objects.requireNonNull(getView()).setIntegrationSettings(
                                isAccountSystemIntegrationEnable,
                                isNonDefaultConfigurationForReceipts
                        );
                    }
                    loadConfigurationItemsList();
                },
                errorObject -> loadConfigurationItemsList()
        );
    }

    private void loadConfigurationItemsList() {
        if (isViewAttached()) {
            Objects.requireNonNull(getView()).showLoading();
        }
        configurationItemInfoModel.loadConfigurationItemsList(
                response -> onConfigurationItemsLoaded(response),
                errorObject -> {
                    if (isViewAttached()) {
                        Objects.requireNonNull(getView()).hideLoading();
                        Objects.requireNonNull(getView()).showIconMessage(errorObject.getMessage());
                    }
                }
        );
    }

    private void onConfigurationItemsLoaded(ConfigurationItemsList configurationItemsList) {
        // An unverified list never shows addresses; the verification screen gets the
        // auto-verification flag from the last properties load.
        if (configurationItemsList.isVerified()) {
            showAddresses(configurationItemsList);
        } else {
            if (isViewAttached()) {
                Objects.requireNonNull(getView()).hideLoading();
                Objects.requireNonNull(getView()).showVerificationScreen(isAutoVerificationEnabled);
            }
        }
    }

    private long getEntityId() {
        if (navigationBundle != null) {
            // -1 means no entity was requested; showAddresses searches only when the id is zero or
            // greater.
            return navigationBundle.getLong("MainActivity.ENTITY_ID_TO_OPEN_EXTRA", -1);
        }
        return -1;
    }

    private PaymentInfo.Type getPaymentType() {
        if (navigationBundle != null) {
            int type = navigationBundle.getInt("MainActivity.INNER_SECTION_NAVIGATION_EXTRA", -1);
            if (type != -1) {
                // The stored int is an ordinal of PaymentInfo.Type, so 0 selects the first
                // constant; -1 or a missing key falls back to UTILITIES.
                return PaymentInfo.Type.values()[type];
            }
        }
        return PaymentInfo.Type.UTILITIES;
    }

    private void showAddresses(ConfigurationItemsList configurationItemsList) {

        long entityId = getEntityId();
        PaymentInfo.Type paymentType = getPaymentType();
        // Cleared right after reading, so a later refresh does not reopen the same item's
        // receipts.
        navigationBundle = null;

        if (entityId >= 0) {
            // Only the first item whose id matches opens its receipts; if none matches, the list
            // is shown as usual.
            for (int i = 0; i < configurationItemsList.getConfigurationItems().size(); i++) {
                ConfigurationItem configurationItem = configurationItemsList.getConfigurationItems().get(i);
                if (configurationItem.getId() == entityId) {
                    showConfigurationItemReceipts(configurationItem, paymentType);
                    break;
                }
            }
        }

        if (configurationItemsList.getConfigurationItems().isEmpty()) {
            if (isViewAttached()) {
                Objects.requireNonNull(getView()).hideLoading();
                Objects.requireNonNull(getView()).showEmptyScreen();
            }
        } else {
            // The rows are of mixed types. The summary goes first only if some debt exists, then
            // each item is followed by its utilities debt row and, when repair is available, its
            // repair debt row, while items without a personal account get no debt rows. For
            // example, two items where only the first has an account, with repair on, give [item1,
            // hcu1, repair1, item2], led by the summary if there is any debt.
            List<Object> objects = new ArrayList<>();
            SummaryAccountsStatus summaryAccountsStatus = configurationItemsList.getSummary();
            if (summaryAccountsStatus != null) {
                if (summaryAccountsStatus.hasTotalDebt() || summaryAccountsStatus.hasUtilitiesDebt() || summaryAccountsStatus.hasRepairDebt()) {
                    objects.add(summaryAccountsStatus);
                }
            }
            for (ConfigurationItem configurationItem : configurationItemsList.getConfigurationItems()) {
                objects.add(configurationItem);
                if (configurationItem.getPersonalAccount() != null) {
                    objects.add(new AddressHcuDebt(configurationItem));
                    if (isRepairAvailable) {
                        objects.add(new AddressRepairDebt(configurationItem));
                    }
                }
            }
            if (isViewAttached()) {
                Objects.requireNonNull(getView()).hideLoading();
                Objects.requireNonNull(getView()).showAddresses(objects);
            }
        }
    }
}
