/*
 * Loads two notification-related resources from the server, a Debts counter object and a list of
 * RequestsNotification, through the shared Retrofit API service. Each successful body goes to its
 * own listener, and each ModelError goes to the error listener passed in alongside it.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.NotificationsModelOperations;
import ru.velrefen.repository.models.Debts;
import ru.velrefen.repository.models.RequestsNotification;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Holds no state. Each method starts one asynchronous request and reports through the listeners
 * it was given.
 */
public class NotificationsModel implements NotificationsModelOperations {

    @Override
    public void getDebtsCounters(final DebtsCountersListener debtsCountersListener,
                                 final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getDebtsCounters().enqueue(new RetrofitCallback<Debts>() {
            @Override
            public void onSuccess(Call<Debts> call, Response<Debts> response) {
                // The Debts body is handed on unchanged and may be null; nothing is stored locally
                // here.
                debtsCountersListener.onDebtsCountersLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                // Errors arrive already wrapped as ModelError and are passed on unchanged, with no
                // retry.
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getRequestsNotifications(final RequestsNotificationsListener requestsNotificationsListener,
                                         final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getRequestsNotifications().enqueue(new RetrofitCallback<List<RequestsNotification>>() {
            @Override
            public void onSuccess(Call<List<RequestsNotification>> call, Response<List<RequestsNotification>> response) {
                // The list keeps the server's order and is not filtered or copied before the
                // listener receives it.
                requestsNotificationsListener.onRequestsNotificationsLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
