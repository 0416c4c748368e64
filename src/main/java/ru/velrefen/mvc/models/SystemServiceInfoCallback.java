package ru.velrefen.mvc.models;


import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.retrofit.RetrofitCallback;

/**
 * Passes a system service, looked up by name, to the listener, with its dynamic fields filled from their defaults.
 */
public class SystemServiceInfoCallback extends RetrofitCallback<Service> {

    private final ServiceModelOperations.ServiceListener serviceListener;
    private final MVC.ModelOperations.OnErrorListener onErrorListener;

    public SystemServiceInfoCallback(ServiceModelOperations.ServiceListener serviceListener,
                                     MVC.ModelOperations.OnErrorListener onErrorListener) {
        this.serviceListener = serviceListener;
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void onSuccess(Call<Service> call, Response<Service> response) {
        Service service = response.body();
        // Same preparation as ServiceFullInfoCallback: both results open the new-request form.
        if (service != null) {
            service.processDynamicFields();
        }
        serviceListener.onServiceLoaded(service);
    }

    @Override
    public void onError(ModelError responseError) {
        onErrorListener.onError(responseError);
    }
}
