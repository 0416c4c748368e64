/*
 * Turns the outcome of the review-sending request into one of two listener calls: a success
 * notifies sendReviewListener without passing any data, and a failure forwards the ModelError to
 * onErrorListener. Both listeners are fixed at construction.
 */
package ru.velrefen.mvc.models;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.ServiceModelOperations;
import ru.velrefen.repository.retrofit.RetrofitCallback;

/**
 * The response body is not read; the listener only learns that the review was sent.
 */
public class SendReviewCallback extends RetrofitCallback<ResponseBody> {

    private final ServiceModelOperations.SendReviewListener sendReviewListener;
    private final MVC.ModelOperations.OnErrorListener onErrorListener;

    public SendReviewCallback(ServiceModelOperations.SendReviewListener sendReviewListener,
                              MVC.ModelOperations.OnErrorListener onErrorListener) {
        this.sendReviewListener = sendReviewListener;
        this.onErrorListener = onErrorListener;
    }

    @Override
    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
        // The call and response arguments are ignored, so nothing from the server reaches the
        // listener.
        sendReviewListener.onReviewSent();
    }

    @Override
    public void onError(ModelError responseError) {
        // The error goes on unchanged.
        onErrorListener.onError(responseError);
    }
}
