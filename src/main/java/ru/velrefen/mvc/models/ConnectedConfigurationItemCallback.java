/*
 * Bridges a Retrofit callback for a single ConfigurationItem to the service model's connected-item
 * listener. It passes the response body straight through on success and passes the ModelError on
 * unchanged on failure.
 */
package ru.velrefen.mvc.models;


import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.retrofit.RetrofitCallback;

/**
 * Passes the first configuration item the service can be ordered for; the body may be null.
 */
public class ConnectedConfigurationItemCallback extends RetrofitCallback<ConfigurationItem> {

    private final ServiceModelOperations.ConnectedConfigurationItemListener listener;
    private final MVC.ModelOperations.OnErrorListener onErrorListener;

    /**
     * Both listeners are kept in final fields and cannot be replaced after construction.
     */
    public ConnectedConfigurationItemCallback(ServiceModelOperations.ConnectedConfigurationItemListener listener,
                                              MVC.ModelOperations.OnErrorListener onErrorListener) {
        this.listener = listener;
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void onSuccess(Call<ConfigurationItem> call, Response<ConfigurationItem> response) {
        // A null body is handed on as null rather than being turned into an error.
        listener.onConnectedConfigurationItemLoaded(response.body());
    }

    @Override
    public void onError(ModelError responseError) {
        onErrorListener.onError(responseError);
    }
}
