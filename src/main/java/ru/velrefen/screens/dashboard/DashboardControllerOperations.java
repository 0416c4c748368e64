/*
 * Actions the dashboard view asks of its controller: refreshing the parts, handling taps on
 * services and debts, paying, sharing the app link, and answering the unrated-request prompt.
 */
package ru.velrefen.screens.dashboard;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.Service;

public interface DashboardControllerOperations<V extends DashboardViewOperations> extends MVC.ControllerOperations<V> {

    void setFlagShowMesDebt(Boolean isFlagShowMesDebt);

    void refresh();

    void updateNews();

    void updateServices();

    void onServiceClicked(Service service);

    void onClickPaymentDebt(Double debt);

    void pay(AccountPaymentStatus debt);

    void loadAppLink();

    void onUnratedRequestCloseClicked();

    void onUnratedRequestNeverAskClicked();

    void onUnratedRequestAllRated();
}
