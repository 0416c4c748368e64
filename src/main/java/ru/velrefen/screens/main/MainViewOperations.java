package ru.velrefen.screens.main;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.RequestsNotification;

/**
 * The main screen: it shows the counters of unpaid debts and of request news on its sections.
 */
interface MainViewOperations extends MVC.ViewOperations {

    void onDebtsNotificationsLoaded(Debts debts);

    void onRequestsNotificationsLoaded(List<RequestsNotification> notifications);
}
