/*
 * Runs the dashboard's data flow and pushes results into an attached view. Attaching a view starts
 * a version check, loads configuration items, and loads user info, which refreshes the menu. It
 * then refreshes news. Loading news, whether it succeeds or fails, continues to the smart-payment
 * button and to popular services. On success the debt flow may also run, gated by stored user debt
 * info and a static flag that every controller instance shares. Fetched adverts, services and the
 * last picked configuration item are cached in fields. Each callback checks the view first,
 * because results can arrive after the view has gone.
 */
package ru.velrefen.screens.dashboard;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.List;

import javax.annotation.Nullable;

import ru.velrefen.App;
import ru.velrefen.helpers.AnalyticsHelper;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.AdvertModelOperations;
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.mvc.model_operations.UserModelOperations;
import ru.velrefen.mvc.models.AdvertModel;
import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.mvc.models.PropertiesModel;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.mvc.models.UserModel;
import ru.velrefen.mvc.models.VersionModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.CheckVersionResult;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DebtInfo;
import ru.velrefen.repository.models.DebtsList;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PersonalAccount;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.User;

class DashboardController<V extends DashboardViewOperations> extends MainController<V>
        implements DashboardControllerOperations<V> {

    /**
     * Passed as the page size to the news request, so at most this many adverts are asked for.
     */
    private static final int VISIBLE_ADVERTS_COUNT = 3;
    /**
     * Static, so a value set through one controller is seen by every other instance and by later
     * ones.
     */
    private static Boolean flagShowMesDebt = true;
    private final RequestModelOperations requestModel = new RequestModel();
    private final AdvertModelOperations advertModel = new AdvertModel();
    private final ServiceModelOperations serviceModel = new ServiceModel();
    private final UserModelOperations userModel = new UserModel();
    private final PropertiesModelOperations propertiesModel = new PropertiesModel();
    private final ConfigurationItemInfoModelOperations configurationItemInfoModel = new ConfigurationItemInfoModel();
    /**
     * Filled by the loading callbacks and read when the results are shown.
     */
    private List<Advert> cachedAdverts;
    private List<Service> cachedServices;
    private ConfigurationItem configurationItem;
    /**
     * Set to false by the pagination reset. Nothing shown here sets it to true, so
     * onUnratedRequestAllRated always takes its reset branch.
     */
    private boolean hasUnratedRequestsToLoad;

    @Override
    public void setFlagShowMesDebt(Boolean isFlagShowMesDebt) {
        flagShowMesDebt = isFlagShowMesDebt;
    }

    @Override
    public void onTakeView(final V view, final boolean isRestoredFromState) {
        super.onTakeView(view, isRestoredFromState);

        // Runs once per view attach. A missing package name only prints a stack trace.
        checkVersion();

        // Both callbacks are empty, so this call has no effect that can be seen here.
        configurationItemInfoModel.loadConfigurationItems(list -> {
        }, error -> {
        });

        // Only success matters here, and it just refreshes the menu. Errors are ignored.
        userModel.getUserInfo(userInfo -> {
            if (isViewAttached()) {
                getView().updateMenu();
            }
        }, error -> {
        });

        // Starts the news, debts and services chain through updateNews.
        refresh();
    }

    @Override
    public void onUnratedRequestCloseClicked() {
        resetUnratedRequestsPagination();
    }

    @Override
    public void onUnratedRequestNeverAskClicked() {
        resetUnratedRequestsPagination();

        // Pagination is reset before the server call, so the local state is cleared even if the
        // request fails. Success does nothing more.
        requestModel.disableUnratedRequestNotification(() -> {
        }, DashboardController.this::onLoadingError);
    }

    @Override
    public void onUnratedRequestAllRated() {
        if (hasUnratedRequestsToLoad) {
            getUnratedRequests();
        } else {
            resetUnratedRequestsPagination();
        }
    }

    @Override
    public void onServiceClicked(final Service service) {
        if (service != null) {
            // Only a non-null configuration item leads on. It is cached in the field and then used
            // to open the service or category.
            serviceModel.getConnectedConfigurationItem(service.getId(), configurationItemInfo -> {
                if (configurationItemInfo != null) {
                    configurationItem = configurationItemInfo;
                    showService(service, configurationItemInfo);
                }
            }, DashboardController.this::onLoadingError);
        }
    }

    private void showService(final Service service, final ConfigurationItem configurationItem) {
        // Categories and plain services send different analytics events, each carrying the service
        // name, before navigating.
        if (service.isCategory()) {
            AnalyticsHelper.sendEvent("Главный экран",
                "main_popular: Переход на популярную категорию", service.getName());
            showCategory(service, configurationItem);
        } else {
            AnalyticsHelper.sendEvent("Главный экран",
                "main_popular: Переход на популярную услугу", service.getName());
            if (getView() != null) {
                getView().showServiceInfo(service, configurationItem);
            }
        }
    }

    @Override
    public void onClickPaymentDebt(Double debt) {
        if (getView() != null) {
            getView().allDebtsPayment();
        }
    }

    private void showCategory(final Service category, final ConfigurationItem configurationItem) {
        // Only levels 1 to 3 navigate. Any other level leaves the screen unchanged.
        switch (category.getCategoryLevel()) {
        case 1:
            if (isViewAttached()) {
                getView().showRootCategory(category, configurationItem);
            }

            break;
        case 2:
            if (isViewAttached()) {
                getView().showSecondLevelCategory(category, configurationItem);
            }

            break;
        case 3:
            if (isViewAttached()) {
                getView().showThirdLevelCategory(category, configurationItem);
            }

            break;
        }
    }

    @Override
    public void updateNews() {
        // On success the chain continues in onNewsLoaded, and hasMore is not read. On failure
        // it goes to onLoadedNewsError.
        advertModel.getNews(null, 0, VISIBLE_ADVERTS_COUNT, (list, hasMore) -> {
            cachedAdverts = list;
            onNewsLoaded();
        }, this::onLoadedNewsError);
    }

    @Override
    public void updateServices() {
        // The loading indicator is hidden either in showServices or, on failure, in
        // onLoadingError.
        if (isViewAttached()) {
            getView().showLoading();
        }

        serviceModel.getPopularServices(list -> {
            cachedServices = list;
            showServices();
        }, DashboardController.this::onLoadingError);
    }

    @Override
    public void refresh() {
        updateNews();
    }

    @Override
    public void pay(@Nullable final AccountPaymentStatus debt) {
        AnalyticsHelper.sendEvent("Меню 'Финансы'-'Адреса'", "fin_main: Оплата с главного экрана");
        // REPAIR and UTILITIES take the single-payment path. Every other type takes the
        // bulk-payment path.
        PaymentInfo.Type paymentType = debt.getType();

        PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.setServiceType(paymentType);

        if (paymentType == PaymentInfo.Type.REPAIR || paymentType == PaymentInfo.Type.UTILITIES) {
            ConfigurationItem configurationItem = null;
            AutoPayment autoPayment = null;

            // Only the first configuration item is used. With no items, the details open with a
            // null item and auto payment, and no balance is set.
            if (debt.getItems() != null && !debt.getItems().isEmpty()) {
                configurationItem = debt.getItems().get(0);
                PersonalAccount personalAccount = configurationItem.getPersonalAccount();

                if (personalAccount != null) {
                    // The balance and auto payment are both read for the same payment type from
                    // the account.
                    paymentInfo.setBalance(personalAccount.getBalance(paymentType));
                    autoPayment = personalAccount.getAutoPayment(paymentType);
                }
            }

            if(isViewAttached()) {
                getView().openSinglePaymentDetails(paymentInfo, autoPayment, configurationItem);
            }
        } else {
            // The bulk path uses the status's total sum as the balance and passes its commission
            // info separately.
            paymentInfo.setBalance(debt.getSum());
            PaymentTerminalCommission commissions = debt.getPaymoInfo();
            if (isViewAttached()) {
                getView().openBulkPaymentDetails(paymentInfo, commissions);
            }
        }
    }

    @Override
    public void loadAppLink() {
        if (isViewAttached()) {
            getView().showLoadingDialog();
        }

        // The loading dialog is hidden only on success. A failure goes to onLoadingError.
        propertiesModel.getAppLink(link -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().shareAppUrl(link);
            }
        }, DashboardController.this::onLoadingError);
    }

    @Override
    public void onLoadingError(final ModelError modelError) {
        // Runs the parent's error handling first, then hides the loading indicator if a view is
        // attached.
        super.onLoadingError(modelError);

        if (isViewAttached()) {
            getView().hideLoading();
        }
    }

    private void onLoadedNewsError(final ModelError modelError) {
        onLoadingError(modelError);

        // A news failure still lets the rest of the screen load: the smart-payment button and
        // services follow the error report.
        updateSmartButton();
        updateServices();
    }

    private void updateSmartButton() {
        if (isViewAttached()) {
            getView().showButtonSmartPayment();
        }
    }

    private void updateDebts() {
        if (isViewAttached()) {
            getView().showLoading();
        }

        // Debt errors show the error's message instead of going through onLoadingError.
        configurationItemInfoModel.getDebts(this::onDebtsLoaded, error -> {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showMessage(error.getMessage());
            }
        });
    }

    private void onDebtsLoaded(@Nullable final List<AccountPaymentStatus> debtList) {
        if (isViewAttached()) {
            getView().hideLoading();
        }

        if (debtList == null || debtList.isEmpty()) {
            // With no stored user or contact there is no debt info. The no-debt message is
            // skipped when the contact is marked as a debtor.
            User userInfo = LocalRepository.getInstance().getUserInfo();
            DebtInfo debtInfo = userInfo == null || userInfo.getContact() == null ? null : userInfo.getContact().getDebtInfo();
            if ((debtInfo == null || !debtInfo.getDebtor()) && getView() != null) {
                getView().showMessageNotDebt();
            }
        }else{
            if (isViewAttached()) {
                getView().showDebts(new DebtsList(debtList));
            }
        }
    }

    /**
     * Adverts are shown from the cache filled just before this call.
     */
    private void onNewsLoaded() {
        if (isViewAttached()) {
            getView().showAdverts(cachedAdverts);

            updateSmartButton();
        }
        // checkDebtInfo always runs first and may show the debtor message. Debts load unless it
        // returned true, the flag is on, and the repository is not flagged as isMoe. For example,
        // a verified debtor with the flag on and isMoe false sees the debt message and no debt
        // list. With isMoe true, the same user gets both.
        if (!checkDebtInfo() || !flagShowMesDebt || LocalRepository.getInstance().isMoe()){
            updateDebts();
        }

        // Services load after the debt decision in every case.
        updateServices();
    }

    /**
     * Has a side effect: it shows the debtor message itself when it returns true.
     */
    private Boolean checkDebtInfo(){
        User userInfo = LocalRepository.getInstance().getUserInfo();
        if (userInfo != null && userInfo.getContact() != null){
            DebtInfo debtInfo = LocalRepository.getInstance().getUserInfo().getContact().getDebtInfo();
            Boolean isVerified = LocalRepository.getInstance().getUserInfo().getVerified();
            // All four must hold: debt info exists, the contact is a debtor, the static flag is
            // on, and the message check passes.
            if (debtInfo != null && debtInfo.getDebtor() && flagShowMesDebt && isShowMessageDebt(debtInfo, isVerified)){
                if (getView() != null) {
                    getView().showMessageDebt(debtInfo);
                }
                return true;
            }
        }
        return false;
    }

    private boolean isShowMessageDebt(DebtInfo debtInfo, Boolean isVerified) {
        // The user must be verified and have either a personal-account debt or a positive overall
        // service debt. A null or zero overall debt counts only through the account list.
        return isVerified && (!debtInfo.getPersonalAccountDebts().isEmpty() ||
                (debtInfo.getServiceOverallDebt() != null && debtInfo.getServiceOverallDebt() > 0));
    }

    private void showServices() {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showServices(cachedServices);

            // The rate-app link and the powered-by mark each depend on their own repository flag
            // and appear only while a view is attached.
            if (LocalRepository.getInstance().isShowRateAppButton()) {
                getView().showRateAppLink();
            }

            if (LocalRepository.getInstance().isPoweredByVisible()) {
                getView().showPowered();
            }
        }
    }

    private void getUnratedRequests() {
    }

    private void resetUnratedRequestsPagination() {
        hasUnratedRequestsToLoad = false;
    }

    private void checkVersion() {
        try {
            Context context = App.getContext();
            // Sends the installed version name, the fixed platform string and the SDK level as a
            // string. Only a successful result reaches the view, and errors are ignored.
            String versionName = App.getContext().getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            String sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
            VersionModel model = new VersionModel();
            model.checkVersion(versionName, "android", sdkVersion,
                (CheckVersionResult result) -> {
                    if (isViewAttached()) {
                        getView().showCheckVersionResult(result);
                    }
                },
                (ModelError error) -> {
                });
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only printed, so the version check is skipped without telling the
            // user.
            e.printStackTrace();
        }
    }
}
