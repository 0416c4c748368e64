/*
 * Sends the application version, OS type and OS version to the server's version check. The
 * resulting CheckVersionResult goes to checkVersionListener, or the ModelError goes to
 * onErrorListener.
 */
package ru.velrefen.mvc.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.VersionModelOperations;
import ru.velrefen.repository.models.CheckVersionResult;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Holds no state. Asks the server whether this application version is still supported.
 */
public class VersionModel implements VersionModelOperations {

    @Override
    public void checkVersion(String applicationVersion, String osType, String osVersion,
                             final CheckVersionListener checkVersionListener,
                             final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The three strings are sent as given. Because the call is enqueued, checkVersion returns
        // before either listener runs.
        RetrofitManager.getAPIService().checkVersion(applicationVersion, osType, osVersion).enqueue(new RetrofitCallback<CheckVersionResult>() {
            @Override
            public void onSuccess(Call<CheckVersionResult> call, Response<CheckVersionResult> response) {
                // The body is forwarded even when it is null.
                checkVersionListener.onVersionChecked(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
