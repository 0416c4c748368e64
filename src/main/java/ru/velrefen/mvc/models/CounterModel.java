/*
 * Implements the counter model operations by turning each request into one asynchronous Retrofit
 * call on the API service returned by RetrofitManager.getAPIService(). Every method builds the
 * call, enqueues it and returns at once. The outcome later arrives in an anonymous
 * RetrofitCallback: its onSuccess passes the response body, or only a signal, to the caller's
 * listener, and its onError hands the ModelError to the error listener unchanged. No state is kept
 * between calls, so requests may overlap and finish in any order, and the listeners are the only
 * way results reach the caller.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.CounterModelOperations;
import ru.velrefen.repository.models.AddMeterValueResponse;
import ru.velrefen.repository.models.Counter;
import ru.velrefen.repository.models.CounterData;
import ru.velrefen.repository.models.CountersWithStatistics;
import ru.velrefen.repository.models.EditCounterData;
import ru.velrefen.repository.models.MeterSummaryData;
import ru.velrefen.repository.models.NewCounterData;
import ru.velrefen.repository.models.NewCounterValuesList;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Has no fields; each method asks RetrofitManager.getAPIService() for the service at call time, so
 * the service used is whatever that accessor returns when the method runs.
 */
public class CounterModel implements CounterModelOperations {


    /**
     * Takes no query arguments and gives the listener the MeterSummaryData body exactly as
     * response.body() returns it, with no unwrapping.
     */
    @Override
    public void getAddressesForMeters(final MeterSummaryDataListener meterSummaryDataListener,
                                      final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The listeners are final because the anonymous callback captures them and uses them after
        // this method has returned; enqueue does not block.
        RetrofitManager.getAPIService().getAddressesForMeters().enqueue(new RetrofitCallback<MeterSummaryData>() {
            @Override
            public void onSuccess(Call<MeterSummaryData> call, Response<MeterSummaryData> response) {
                meterSummaryDataListener.onMeterSummaryDataLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Sends itemId and the meterTypes list straight into the request and gives the listener the
     * CountersWithStatistics body without changes.
     */
    @Override
    public void getMeters(final long itemId,
                          final List<String> meterTypes,
                          final MetersListener metersListener,
                          final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getMeters(itemId, meterTypes).enqueue(new RetrofitCallback<CountersWithStatistics>() {
            @Override
            public void onSuccess(Call<CountersWithStatistics> call, Response<CountersWithStatistics> response) {
                metersListener.onMetersLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Pages through one meter's values using the page and pageSize sent to the server. Unlike the
     * paged loaders that unwrap results, this listener gets the whole PageInfo plus the hasMore
     * flag read from that same body.
     */
    @Override
    public void getCounterValues(final long meterId,
                                 final int page,
                                 final int pageSize,
                                 final CounterDataListener counterDataListener,
                                 final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getCounterValues(meterId, page, pageSize).enqueue(new RetrofitCallback<PageInfo<CounterData>>() {
            @Override
            public void onSuccess(Call<PageInfo<CounterData>> call, Response<PageInfo<CounterData>> response) {
                // The body is read twice. If it is null, the first argument is passed as null and
                // calling isHasMore throws NullPointerException before the listener runs.
                counterDataListener.onDataLoaded(response.body(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Sends the NewCounterValuesList through the API's addCounterValue call.
     */
    @Override
    public void addCounterData(final NewCounterValuesList newCounterValuesList,
                               final SetCounterDataListener setCounterDataListener,
                               final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().addCounterValue(newCounterValuesList).enqueue(new RetrofitCallback<AddMeterValueResponse>() {
            @Override
            public void onSuccess(Call<AddMeterValueResponse> call, Response<AddMeterValueResponse> response) {
                // The AddMeterValueResponse body is never read. The listener gets no data, only
                // the signal that the success path ran.
                setCounterDataListener.onSetData();
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * data is not final because only the request uses it; the callback never touches it.
     */
    @Override
    public void createCounter(NewCounterData data,
                              final CreateCounterListener createCounterListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().createNewCounter(data).enqueue(new RetrofitCallback<Counter>() {
            @Override
            public void onSuccess(Call<Counter> call, Response<Counter> response) {
                // The listener receives the Counter returned in the response body, not the
                // NewCounterData that was sent.
                createCounterListener.onCounterCreated(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * This overload takes an EditCounterData and the next one takes a NewCounterData; Java chooses
     * between them by the static type of data. Both report through onCounterUpdated with the
     * Counter from the body, so the listener cannot tell which overload ran.
     */
    @Override
    public void editCounter(long counterId, EditCounterData data,
                            final UpdateCounterListener updateCounterListener,
                            final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().editCounter(counterId, data).enqueue(new RetrofitCallback<Counter>() {
            @Override
            public void onSuccess(Call<Counter> call, Response<Counter> response) {
                updateCounterListener.onCounterUpdated(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Follows the same flow as the overload above, but the NewCounterData argument selects the
     * matching editCounter overload on the API service.
     */
    @Override
    public void editCounter(final long counterId,
                            NewCounterData data,
                            final UpdateCounterListener updateCounterListener,
                            final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().editCounter(counterId, data).enqueue(new RetrofitCallback<Counter>() {
            @Override
            public void onSuccess(Call<Counter> call, Response<Counter> response) {
                updateCounterListener.onCounterUpdated(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * The call is typed as a raw ResponseBody because nothing is parsed from the reply.
     */
    @Override
    public void deleteCounter(long counterId,
                              final DeleteCounterListener deleteCounterListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().deleteCounter(counterId).enqueue(new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The body is ignored and onCounterDeleted takes no arguments, so the caller has
                // to keep track of which counterId it deleted.
                deleteCounterListener.onCounterDeleted();
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
