package ru.velrefen.mvc.models;


import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.retrofit.RetrofitCallback;

/**
 * Passes a service's full info to the listener, with its dynamic fields filled from their defaults.
 */
public class ServiceFullInfoCallback extends RetrofitCallback<Service> {

    private final ServiceModelOperations.ServiceFullInfoListener serviceFullInfoListener;
    private final MVC.ModelOperations.OnErrorListener onErrorListener;

    public ServiceFullInfoCallback(ServiceModelOperations.ServiceFullInfoListener serviceFullInfoListener,
                                   MVC.ModelOperations.OnErrorListener onErrorListener) {
        this.serviceFullInfoListener = serviceFullInfoListener;
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void onSuccess(Call<Service> call, Response<Service> response) {
        Service service = response.body();
        // Dynamic fields without a value start from their default before the form is built.
        if (service != null) {
            service.processDynamicFields();
        }
        serviceFullInfoListener.onServiceFullInfoLoaded(service);
    }

    @Override
    public void onError(ModelError responseError) {
        onErrorListener.onError(responseError);
    }
}
