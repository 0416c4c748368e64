/*
 * Implements the advert model on Retrofit: each method gets the service from
 * RetrofitManager.getAPIService, builds one call and enqueues it with a RetrofitCallback. On
 * success the response body, or part of it, goes to the success listener. On failure the
 * ModelError from RetrofitCallback is passed unchanged to the OnErrorListener.
 */
package ru.velrefen.mvc.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.AdvertModelOperations;
import ru.velrefen.repository.models.Advert;
import ru.velrefen.repository.models.AdvertCategoriesResultResponse;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Holds no state. Each method starts one asynchronous request and reports through the listeners
 * it was given.
 */
public class AdvertModel implements AdvertModelOperations {

    @Override
    public void getNews(Long categoryId, int page, int pageSize,
                        final NewsListener newsListener,
                        final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // categoryId goes to the service call unchanged, null included.
        RetrofitManager.getAPIService().getNews(categoryId, page, pageSize).enqueue(new RetrofitCallback<PageInfo<Advert>>() {
            @Override
            public void onSuccess(Call<PageInfo<Advert>> call, Response<PageInfo<Advert>> response) {
                // Splits the PageInfo body into its results list and its hasMore flag, the pair
                // NewsListener takes.
                newsListener.onNewsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError responseError) {
                // The error is passed on unchanged; this model adds no handling of its own.
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getCategories(final CategoriesListener categoriesListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The call takes no arguments. The result is wrapped in AdvertCategoriesResultResponse,
        // and only its results list goes on.
        RetrofitManager.getAPIService().getCategories().enqueue(new RetrofitCallback<AdvertCategoriesResultResponse>() {
            @Override
            public void onSuccess(Call<AdvertCategoriesResultResponse> call, Response<AdvertCategoriesResultResponse> response) {
                // The caller inserts an "all" entry at the front, so the list must be mutable.
                categoriesListener.onCategoriesLoaded(response.body().getResults());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getAdvertInfo(final long advertId, final AdvertInfoListener advertInfoListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The service method here is advertInfo, keyed by the advert's id.
        RetrofitManager.getAPIService().advertInfo(advertId).enqueue(new RetrofitCallback<Advert>() {
            @Override
            public void onSuccess(Call<Advert> call, Response<Advert> response) {
                // The whole body, an Advert, is handed over as it is.
                advertInfoListener.onAdvertInfoLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
