/*
 * Calls the dashboard controller makes on its view: loading state, each dashboard part, the
 * screens reached from it, and the sharing of the app link.
 */
package ru.velrefen.screens.dashboard;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AppLink;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.CheckVersionResult;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.DebtInfo;
import ru.velrefen.repository.models.DebtsList;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.Service;

public interface DashboardViewOperations extends MVC.ViewOperations {

    void updateMenu();

    void showCheckVersionResult(CheckVersionResult result);

    void showLoading();

    void hideLoading();

    void showAdverts(List<Advert> adverts);

    void showButtonSmartPayment();

    /**
     * Each part's call replaces that part alone, and the view decides how parts combine.
     */
    void showMessageDebt(DebtInfo debtInfo);

    /**
     * Carries no data. It clears the shown debts.
     */
    void showMessageNotDebt();

    void showDebts(DebtsList debts);

    void showServices(List<Service> services);

    void showRateAppLink();

    void showPowered();

    void showServiceInfo(Service service, ConfigurationItem configurationItem);

    /**
     * Three category levels, each handed the tapped service and its configuration.
     */
    void showRootCategory(Service category, ConfigurationItem configurationItem);

    void showSecondLevelCategory(Service category, ConfigurationItem configurationItem);

    void showThirdLevelCategory(Service category, ConfigurationItem configurationItem);

    void allDebtsPayment();

    /**
     * Single and bulk payments differ in the extras they carry: auto-payment and configuration for
     * one, terminal commissions for the other.
     */
    void openSinglePaymentDetails(PaymentInfo paymentInfo, AutoPayment autoPayment, ConfigurationItem configurationItem);

    void openBulkPaymentDetails(PaymentInfo paymentInfo, PaymentTerminalCommission commissions);

    void shareAppUrl(AppLink link);
}
