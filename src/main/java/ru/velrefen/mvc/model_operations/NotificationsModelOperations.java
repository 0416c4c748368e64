/*
 * Declares two loads: the debt counters as one Debts object and the request notifications as a
 * list. Each has its own listener and shares the OnErrorListener.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.RequestsNotification;

/**
 * Counters for the navigation badges. Every method returns void and reports through listeners.
 */
public interface NotificationsModelOperations extends MVC.ModelOperations {
    void getDebtsCounters(DebtsCountersListener listener, OnErrorListener errorListener);
    void getRequestsNotifications(RequestsNotificationsListener listener, OnErrorListener errorListener);

    interface DebtsCountersListener {
        void onDebtsCountersLoaded(Debts debts);
    }

    interface RequestsNotificationsListener {
        void onRequestsNotificationsLoaded(List<RequestsNotification> notifications);
    }
}
