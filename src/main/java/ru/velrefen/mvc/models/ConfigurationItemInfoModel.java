/*
 * Fetches the user's configuration items, their list, account debts and house information from the
 * server, and changes the mail-receipt setting, all through the shared Retrofit API service. Each
 * method enqueues one asynchronous call and wraps it in an anonymous RetrofitCallback. On success
 * that callback hands the body to the matching listener, and on failure it forwards the ModelError
 * to the error listener. Only loadConfigurationItems has a side effect: it writes into the
 * LocalRepository singleton before its listener runs.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.ConfigurationItemInfoModelOperations;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AccountPaymentStatus;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItems;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.models.HouseInfo;
import ru.velrefen.repository.models.ReceiveReceiptByMailData;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Holds no state. loadConfigurationItems also stores the user's basic configuration item, which
 * screens read back through LocalRepository.getUserBaseConfigurationItem.
 */
public class ConfigurationItemInfoModel implements ConfigurationItemInfoModelOperations {

    @Override
    public void loadConfigurationItems(final ConfigurationItemsListener configurationItemsListener,
                                       final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The call is enqueued, so neither listener runs before this method has returned.
        RetrofitManager.getAPIService().getConfigurationItems().enqueue(new RetrofitCallback<ConfigurationItems>() {
            @Override
            public void onSuccess(Call<ConfigurationItems> call, Response<ConfigurationItems> response) {
                ConfigurationItems configurationItems = response.body();
                // Without a basic item the cached one is kept.
                if (configurationItems != null && configurationItems.getBasicConfigurationItem() != null) {
                    // Because the item is saved before the listener is notified, the listener and
                    // anything it triggers already find this item through LocalRepository.
                    LocalRepository.getInstance().saveUserBaseConfigurationItem(configurationItems.getBasicConfigurationItem());
                }
                // The listener is still called when the body is null, and it receives null in that
                // case.
                configurationItemsListener.onConfigurationItemsLoaded(configurationItems);
            }

            @Override
            public void onError(ModelError responseError) {
                // Nothing is written on failure, so the stored basic item stays as it was before
                // the call.
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void loadConfigurationItemsList(final ConfigurationItemsListListener configurationItemsListListener,
                                           final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Unlike loadConfigurationItems, this list is not cached anywhere, so callers must keep
        // what they receive.
        RetrofitManager.getAPIService().getConfigurationItemsList().enqueue(new RetrofitCallback<ConfigurationItemsList>() {
            @Override
            public void onSuccess(Call<ConfigurationItemsList> call, Response<ConfigurationItemsList> response) {
                configurationItemsListListener.onConfigurationItemsListLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getDebts(final DebtsListener debtsListener,
                         final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getDebts().enqueue(new RetrofitCallback<List<AccountPaymentStatus>>() {
            @Override
            public void onSuccess(Call<List<AccountPaymentStatus>> call, Response<List<AccountPaymentStatus>> response) {
                debtsListener.onDebtsLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getHouseInfoConfigurationItems(final HouseInfoConfigurationItemsListener listener,
                                               final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // This fresh anonymous callback captures the two final listener parameters, so overlapping
        // calls keep their own listeners.
        RetrofitManager.getAPIService().getHouseInfoConfigurationItems().enqueue(new RetrofitCallback<List<ConfigurationItem>>() {
            @Override
            public void onSuccess(Call<List<ConfigurationItem>> call, Response<List<ConfigurationItem>> response) {
                listener.onHouseInfoConfigurationItemsLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getHouseInfo(final long configurationItemId, final HouseInfoListener listener,
                             final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The id selects whose house information is fetched; it is sent as given, with no check
        // for zero or negative values.
        RetrofitManager.getAPIService().getHouseInfo(configurationItemId).enqueue(new RetrofitCallback<HouseInfo>() {
            @Override
            public void onSuccess(Call<HouseInfo> call, Response<HouseInfo> response) {
                listener.onHouseInfoLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void changeReceiveReceiptByMail(long personalAccountId,
                                           ReceiveReceiptByMailData data,
                                           final ReceiveReceiptByMailListener receiveReceiptByMailListener,
                                           final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The response body is not read; the listener only learns that the change was accepted.
        RetrofitManager.getAPIService().receiveReceiptByMail(personalAccountId, data).enqueue(new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The listener takes no arguments, so a caller that wants the updated account
                // state has to fetch it again.
                receiveReceiptByMailListener.onReceiveReceiptByMailChanged();
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
