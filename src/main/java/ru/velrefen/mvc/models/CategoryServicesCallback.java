/*
 * Adapts a Retrofit callback for a single Service to the service model's two listeners: the body
 * of a successful response goes to the services listener, and any ModelError reported through
 * RetrofitCallback goes to the error listener.
 */
package ru.velrefen.mvc.models;


import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.retrofit.RetrofitCallback;

/**
 * Passes one category's service tree to the listener unchanged.
 */
public class CategoryServicesCallback extends RetrofitCallback<Service> {

    private final ServiceModelOperations.ServicesListener servicesListener;
    private final MVC.ModelOperations.OnErrorListener onErrorListener;

    public CategoryServicesCallback(ServiceModelOperations.ServicesListener servicesListener,
                                    MVC.ModelOperations.OnErrorListener onErrorListener) {
        this.servicesListener = servicesListener;
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void onSuccess(Call<Service> call, Response<Service> response) {
        // The body is not checked for null, so the listener must cope with receiving null.
        servicesListener.onServicesLoaded(response.body());
    }

    @Override
    public void onError(ModelError responseError) {
        onErrorListener.onError(responseError);
    }
}
