/*
 * Reports the outcome of a time-slot request. A success delivers the list of DatesTimeSlot from
 * the response body to timeSlotListener, and a failure hands the ModelError to onErrorListener.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.repository.models.DatesTimeSlot;
import ru.velrefen.repository.retrofit.RetrofitCallback;

/**
 * Passes a service's free calendar slots to the listener unchanged.
 */
public class TimeSlotsCallback extends RetrofitCallback<List<DatesTimeSlot>> {

    private final ServiceModelOperations.TimeSlotListener timeSlotListener;
    private final MVC.ModelOperations.OnErrorListener onErrorListener;

    /**
     * Both listeners are stored as given and used when the response arrives.
     */
    public TimeSlotsCallback(ServiceModelOperations.TimeSlotListener timeSlotListener,
                             MVC.ModelOperations.OnErrorListener onErrorListener) {
        this.timeSlotListener = timeSlotListener;
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void onSuccess(Call<List<DatesTimeSlot>> call, Response<List<DatesTimeSlot>> response) {
        // response.body() can be null, and it is passed on as is, so the listener would then
        // receive null.
        timeSlotListener.onTimeSlotLoaded(response.body());
    }

    @Override
    public void onError(ModelError responseError) {
        onErrorListener.onError(responseError);
    }
}
