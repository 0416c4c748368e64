/*
 * Fetches tariff data through the shared Retrofit API service and hands each result to the
 * caller's listener. Results arrive later through an anonymous RetrofitCallback. Its onSuccess
 * passes response.body() to the success listener, and its onError forwards the ModelError
 * unchanged. Only loadTariffDescription does more: before it reports, it edits the caller's list
 * of rows and marks the header as expanded.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.adapters.adapter_items.HeadServiceInfo;
import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.TariffModelOperations;
import ru.velrefen.repository.models.DetailPayment;
import ru.velrefen.repository.models.Tariff;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Holds no state. Each method starts one asynchronous request and reports through the listeners
 * it was given.
 */
public class TariffsModel implements TariffModelOperations {

    @Override
    public void loadTariffs(final TariffsListener tariffsListener,
                            final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getTariffs().enqueue(new RetrofitCallback<List<Tariff>>() {
            @Override
            public void onSuccess(Call<List<Tariff>> call, Response<List<Tariff>> response) {
                tariffsListener.onTariffsLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * The insert position comes from items.indexOf(headServiceInfo). A header at index 3 puts the
     * description at 4. If the header is not in items, indexOf returns -1 and the row lands at
     * index 0.
     */
    @Override
    public void loadTariffDescription(final HeadServiceInfo headServiceInfo,
                                      final List<Object> items,
                                      final TariffDescriptionListener tariffDescriptionListener,
                                      final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getTariffDescription(headServiceInfo.getTariffId()).enqueue(new RetrofitCallback<Tariff>() {
            @Override
            public void onSuccess(Call<Tariff> call, Response<Tariff> response) {
                // The description row goes right after its header; the controller removes the
                // item at that same position when the header is collapsed.
                items.add(items.indexOf(headServiceInfo) + 1, response.body());
                // The flag is set only on success and only after the row is in place. A failed
                // request leaves both items and the header's flag as they were.
                headServiceInfo.setExpanded(true);
                // The listener gets back the same list instance the caller passed in, now one
                // element longer.
                tariffDescriptionListener.onTariffDescriptionLoaded(items);
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void loadDetailsPayment(long personalAccountId, String date, List<Object> items,
                                   final DetailsPaymentListener detailsPaymentListener,
                                   final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The personal account id and date go to the API as given; no format check happens here.
        RetrofitManager.getAPIService().getDetailPayment(personalAccountId, date).enqueue(new RetrofitCallback<DetailPayment>() {
            @Override
            public void onSuccess(Call<DetailPayment> call, Response<DetailPayment> response) {
                detailsPaymentListener.onDetailsPaymentLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
