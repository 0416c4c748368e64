/*
 * Submits a pass request to the server as a multipart upload. Photos from the request's visible
 * dynamic fields are read into "files" parts by RequestModel's static helpers. The request itself
 * is converted into a NewKppRequestServerModel for the body. The Request the server creates is
 * passed to the listener.
 */
package ru.velrefen.mvc.models;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.KppRequestModelOperations;
import ru.velrefen.repository.models.NewKppRequestModel;
import ru.velrefen.repository.models.NewKppRequestServerModel;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Holds no state. Sends a pass (KPP) request; the file parts are built the same way as in
 * RequestModel.
 */
public class KppRequestModel implements KppRequestModelOperations {

    @Override
    public void createRequest(NewKppRequestModel request,
                              final CreateRequestListener createRequestListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Only dynamic-field photos are collected here; unlike RequestModel.createRequest, no
        // plain photo parts or document parts are added.
        List<MultipartBody.Part> files = new ArrayList<>();
        try {
            RequestModel.addParts(files, "files", RequestModel.getDynamicPhotos(request.getVisibleObjectDynamicFields()));
        } catch (IOException e) {
            // If a photo cannot be read, the error is reported synchronously and no network call
            // is made, so the error listener runs before this method returns.
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.image_error)));
            return;
        }

        RetrofitManager.getAPIService().createKppRequest(files, new NewKppRequestServerModel(request)).enqueue(new RetrofitCallback<Request>() {
            @Override
            public void onSuccess(Call<Request> call, Response<Request> response) {
                createRequestListener.onRequestCreated(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
