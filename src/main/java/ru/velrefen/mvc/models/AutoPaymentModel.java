/*
 * Implements the auto payment model on Retrofit. start and stop each send the same request type to
 * a different service method, startAutoPayment or stopAutoPayment, and enqueue it with a
 * RetrofitCallback. The AutoPayment body goes to the matching success listener, and a failure's
 * ModelError goes unchanged to the OnErrorListener.
 */
package ru.velrefen.mvc.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.AutoPaymentModelOperations;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.AutoPaymentStartStopRequest;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Holds no state. Each method starts one asynchronous request and reports through the listeners
 * it was given.
 */
public class AutoPaymentModel implements AutoPaymentModelOperations {

    @Override
    public void start(AutoPaymentStartStopRequest request,
                      final OnAutoPaymentStartSuccess onAutoPaymentStartSuccess,
                      final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The request object is sent as given; this model neither builds nor checks it.
        RetrofitManager.getAPIService().startAutoPayment(request).enqueue(new RetrofitCallback<AutoPayment>() {
            @Override
            public void onSuccess(Call<AutoPayment> call, Response<AutoPayment> response) {
                // The body is handed over directly, with no copying or checks.
                onAutoPaymentStartSuccess.onStartSuccess(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void stop(AutoPaymentStartStopRequest request,
                     final OnAutoPaymentStopSuccess onAutoPaymentStopSuccess,
                     final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Mirrors start, differing only in the service method and the listener type.
        RetrofitManager.getAPIService().stopAutoPayment(request).enqueue(new RetrofitCallback<AutoPayment>() {
            @Override
            public void onSuccess(Call<AutoPayment> call, Response<AutoPayment> response) {
                onAutoPaymentStopSuccess.onStopSuccess(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
