/*
 * Loads app-wide data from the server: general Properties, file parameters, an app link and a
 * legal name. Only getProperties and getFileParams touch LocalRepository; the other two methods
 * only pass their result on. Each call is enqueued on its own, so several calls started together
 * may finish in any order.
 */
package ru.velrefen.mvc.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.PropertiesModelOperations;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AppLink;
import ru.velrefen.repository.models.FileParams;
import ru.velrefen.repository.models.LegalName;
import ru.velrefen.repository.models.Properties;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Holds no state. Properties and file params are written to the local cache, where screens read
 * them later through LocalRepository, before the listener is called.
 */
public class PropertiesModel implements PropertiesModelOperations {

    @Override
    public void getProperties(final PropertiesListener propertiesListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getProperties().enqueue(new RetrofitCallback<Properties>() {
            @Override
            public void onSuccess(Call<Properties> call, Response<Properties> response) {
                Properties properties = response.body();
                // An empty body leaves the cached copy as it was.
                if (properties != null) {
                    LocalRepository.getInstance().saveProperties(properties);
                }
                // The listener is called even when the body is null, so it receives null while the
                // cache still holds the previous properties.
                propertiesListener.onPropertiesLoaded(properties);
            }

            @Override
            public void onError(ModelError responseError) {
                // On failure nothing is written, so the cache keeps whatever an earlier successful
                // call stored.
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getFileParams(final FileParamsListener fileParamsListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // File params are fetched independently of properties, and neither call waits for the
        // other.
        RetrofitManager.getAPIService().getFileParams().enqueue(new RetrofitCallback<FileParams>() {
            @Override
            public void onSuccess(Call<FileParams> call, Response<FileParams> response) {
                FileParams fileParams = response.body();
                // The same rule applies as for properties: a null body skips the save but not the
                // listener, so the earlier cached file params stay in effect.
                if (fileParams != null) {
                    LocalRepository.getInstance().saveFileParams(fileParams);
                }
                fileParamsListener.onFileParamsLoaded(fileParams);
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getAppLink(final AppLinkListener appLinkListener,
                           final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getAppLink().enqueue(new RetrofitCallback<AppLink>() {
            @Override
            public void onSuccess(Call<AppLink> call, Response<AppLink> response) {
                // The AppLink body goes to the listener as received, possibly null. It is not
                // cached, so a caller that needs it later must request it again.
                appLinkListener.onAppLinkLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void loadLegalName(final LegalNameListener legalNameListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getLegalName().enqueue(new RetrofitCallback<LegalName>() {
            @Override
            public void onSuccess(Call<LegalName> call, Response<LegalName> response) {
                // Only the name text is passed on; a successful response must carry a body.
                legalNameListener.onLegalNameLoaded(response.body().getLegalName());
            }

            @Override
            public void onError(ModelError responseError) {
                // Errors from any of these calls are forwarded as ModelError, with no retry and no
                // cached fallback value.
                onErrorListener.onError(responseError);
            }
        });
    }
}
