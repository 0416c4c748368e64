/*
 * Fetches payment-terminal settings, payment widget markup, Google Pay results, commissions and an
 * unauthorized widget URL from the backend, and hands each result to the listener the caller
 * passed in. Every method builds a Retrofit call, enqueues it, and wraps the reply in a
 * RetrofitCallback whose onSuccess feeds the success listener and whose onError passes the
 * ModelError on unchanged. Most calls go through the shared service from
 * RetrofitManager.getAPIService(), but the two unauthorized calls use their own services. The
 * class holds no state, so calls are independent and may run in any order.
 */
package ru.velrefen.mvc.models;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.PaymoModelOperations;
import ru.velrefen.repository.models.PaymentGooglePay;
import ru.velrefen.repository.models.PaymentTerminalCommission;
import ru.velrefen.repository.models.PaymoSettingsData;
import ru.velrefen.repository.models.UnauthorizedPaymoWidgetUrl;
import ru.velrefen.repository.retrofit.APIMethods;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class PaymoModel implements PaymoModelOperations {

    /**
     * Requests the HCS terminal settings for the configuration item. If the API service is
     * missing, it returns without calling either listener, so a caller waiting on a callback gets
     * none.
     */
    @Override
    public void loadTerminalSettings(long configurationItemId, PaymoKeysListener paymoKeysListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null)
            return;

        apiMethods
                .getHCSPaymoInfo(configurationItemId)
                .enqueue(new RetrofitCallback<PaymentTerminalCommission>() {
                    @Override
                    public void onSuccess(Call<PaymentTerminalCommission> call, Response<PaymentTerminalCommission> response) {
                        // The body goes to the listener without a null check, so the listener gets
                        // exactly what Retrofit produced.
                        paymoKeysListener.onPaymoKeysLoaded(response.body());
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    /**
     * Same flow as loadTerminalSettings, for the repair terminal of the configuration item. No
     * callback is made when the API service is missing.
     */
    @Override
    public void loadRepairTerminalSettings(long configurationItemId, PaymoKeysListener paymoKeysListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null)
            return;

        apiMethods
                .getRepairPaymoInfo(configurationItemId)
                .enqueue(new RetrofitCallback<PaymentTerminalCommission>() {
                    @Override
                    public void onSuccess(Call<PaymentTerminalCommission> call, Response<PaymentTerminalCommission> response) {
                        paymoKeysListener.onPaymoKeysLoaded(response.body());
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    @Override
    public void getPaymoWidget(PaymoSettingsData settingsData, PaymoWidgetListener paymoWidgetListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The widget is returned as raw text rather than a parsed model, so the body is typed as
        // ResponseBody.
        APIMethods apiMethods = RetrofitManager.getAPIService();
        // Unlike the terminal and commission loaders, a missing API service here is reported as an
        // internal_server_error ModelError, so the caller always hears back.
        if (apiMethods == null) {
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            return;
        }

        apiMethods
                .getPaymoWidget(settingsData)
                .enqueue(new RetrofitCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            // string() reads the whole stream; a read failure throws IOException,
                            // which is reported below as parse_error.
                            paymoWidgetListener.onPaymoWidgetLoaded(response.body().string());
                        } catch (IOException e) {
                            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.parse_error)));
                        }
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    /**
     * Sends the payment data to the Google Pay endpoint and passes the parsed PaymentGooglePay to
     * the listener.
     */
    @Override
    public void paymentGooglePay(PaymoSettingsData paymoSettingsData, GooglePayListener googlePayListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            return;
        }

        apiMethods
                .googlePay(paymoSettingsData)
                .enqueue(new RetrofitCallback<PaymentGooglePay>() {
                    @Override
                    public void onSuccess(Call<PaymentGooglePay> call, Response<PaymentGooglePay> response) {
                        try {
                            // A null body ends the call quietly, with neither listener invoked.
                            if (response.body() != null) {
                                googlePayListener.onPaymentGooglePay(response.body());
                            }
                        } catch (Exception e) {
                            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.parse_error)));
                        }
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    /**
     * Same flow as paymentGooglePay, including the null-body skip and the parse_error mapping, but
     * it posts to the endpoint for non-tokenized cards.
     */
    @Override
    public void nonTokenizedGooglePayCallback(PaymoSettingsData paymoSettingsData, GooglePayListener googlePayListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null) {
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.internal_server_error)));
            return;
        }

        apiMethods
                .googlePayNonTokenizedCardCallback(paymoSettingsData)
                .enqueue(new RetrofitCallback<PaymentGooglePay>() {
                    @Override
                    public void onSuccess(Call<PaymentGooglePay> call, Response<PaymentGooglePay> response) {
                        try {
                            if (response.body() != null) {
                                googlePayListener.onPaymentGooglePay(response.body());
                            }
                        } catch (Exception e) {
                            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.parse_error)));
                        }
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    /**
     * Asks the backend for the commission on the given amount at the given terminal; the reply is
     * a single Long. A missing API service returns silently, with no callback.
     */
    @Override
    public void getCommission(long terminalId, long amount, CommissionListener commissionListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null)
            return;

        apiMethods
                .getCommission(terminalId, amount)
                .enqueue(new RetrofitCallback<Long>() {
                    @Override
                    public void onSuccess(Call<Long> call, Response<Long> response) {
                        commissionListener.onCommissionLoaded(response.body());
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    /**
     * Same as getCommission, with the insurance service also sent so it is included in the quoted
     * commission.
     */
    @Override
    public void getCommissionWithInsurance(long terminalId, long amount, String insuranceService, CommissionListener commissionListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        APIMethods apiMethods = RetrofitManager.getAPIService();
        if (apiMethods == null)
            return;

        apiMethods
                .getCommissionWithInsurance(terminalId, amount, insuranceService)
                .enqueue(new RetrofitCallback<Long>() {
                    @Override
                    public void onSuccess(Call<Long> call, Response<Long> response) {
                        commissionListener.onCommissionLoaded(response.body());
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    @Override
    public void getUnauthPaymoWidget(String url, PaymoSettingsData paymoSettingsData, PaymoWidgetListener paymoWidgetListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Builds a service for the given url instead of using the shared authorized one, then
        // follows the same widget flow as getPaymoWidget, including the parse_error mapping.
        RetrofitManager
                .getUnauthAPIService(url)
                .getPaymoWidget(paymoSettingsData)
                .enqueue(new RetrofitCallback<ResponseBody>() {
                    @Override
                    public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            paymoWidgetListener.onPaymoWidgetLoaded(response.body().string());
                        } catch (IOException e) {
                            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.parse_error)));
                        }
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

    @Override
    public void getUnauthorizedPaymoWidgetUrl(String secretKey, UnauthorizedPaymoKeysListener paymoKeysListener, MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Uses the router service and the secret key to look up which widget URL to load; its
        // result would then be passed as the url to getUnauthPaymoWidget.
        RetrofitManager
                .getRouterAPIMethods()
                .getUnauthorizedPaymoWidgetUrl(secretKey)
                .enqueue(new RetrofitCallback<UnauthorizedPaymoWidgetUrl>() {
                    @Override
                    public void onSuccess(Call<UnauthorizedPaymoWidgetUrl> call, Response<UnauthorizedPaymoWidgetUrl> response) {
                        paymoKeysListener.onPaymoWidgetUrlLoaded(response.body());
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                });
    }

}
