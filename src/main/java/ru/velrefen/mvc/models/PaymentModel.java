/*
 * Implements the payment model operations as thin asynchronous wrappers over RetrofitManager's API
 * service. Each method enqueues a single call and routes its result through an anonymous
 * RetrofitCallback to the matching listener. The paged loaders unwrap PageInfo into its results
 * list and hasMore flag, loadReceiptByPeriod keeps only the receipt file, and the statistics and
 * account-receipt loaders pass the body whole. Errors arrive as a ModelError and go unchanged to
 * the error listener, and because no fields are kept, each request is independent of the others.
 */
package ru.velrefen.mvc.models;

import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.PaymentModelOperations;
import ru.velrefen.repository.models.AccountReceipts;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentStatistics;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.QrPayment;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class PaymentModel implements PaymentModelOperations {


    /**
     * Loads paged payments for one personal account filtered by type; the type string is sent as
     * given, with no checking or conversion.
     */
    @Override
    public void loadPayments(long personalAccountId, String type, int page, int pageSize,
                             final PaymentsListener paymentsListener,
                             final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getPayments(personalAccountId, type, page, pageSize).enqueue(new RetrofitCallback<PageInfo<Payment>>() {
            @Override
            public void onSuccess(Call<PageInfo<Payment>> call, Response<PageInfo<Payment>> response) {
                // Results and hasMore are read from the same body. The listener gets only the
                // page's list, not the PageInfo.
                paymentsListener.onPaymentsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Works like loadPayments but filters by a list of type strings instead of one. The API call
     * takes the list after page and pageSize, in the same order as this method's parameters.
     */
    @Override
    public void loadUtilitiesAndTicketsPayments(long personalAccountId, int page, int pageSize, List<String> types, final PaymentsListener paymentsListener,
                                                final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getUtilitiesAndTicketsPayments(personalAccountId, page, pageSize, types).enqueue(new RetrofitCallback<PageInfo<Payment>>() {
            @Override
            public void onSuccess(Call<PageInfo<Payment>> call, Response<PageInfo<Payment>> response) {
                paymentsListener.onPaymentsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Not scoped to a personal account. Results go to a QrPaymentsListener, not a
     * PaymentsListener.
     */
    @Override
    public void loadQrPayments(int page,
                               int pageSize,
                               final QrPaymentsListener paymentsListener,
                               final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Uses the QrPayment page type, so the results list handed to onPaymentsLoaded holds
        // QrPayment items.
        RetrofitManager.getAPIService().getQrPayments(page, pageSize).enqueue(new RetrofitCallback<PageInfo<QrPayment>>() {
            @Override
            public void onSuccess(Call<PageInfo<QrPayment>> call, Response<PageInfo<QrPayment>> response) {
                paymentsListener.onPaymentsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Loads paged payments tied to one request id rather than an account. Results go through the
     * same PaymentsListener as loadPayments, so one listener can serve both.
     */
    @Override
    public void loadPaymentsByRequest(long requestId, int page, int pageSize,
                                      final PaymentsListener paymentsListener,
                                      final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getPaymentsByRequest(requestId, page, pageSize).enqueue(new RetrofitCallback<PageInfo<Payment>>() {
            @Override
            public void onSuccess(Call<PageInfo<Payment>> call, Response<PageInfo<Payment>> response) {
                paymentsListener.onPaymentsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Delivers the whole AccountReceipts body for the account. The listeners are named
     * successListener and errorListener here, but they play the same roles as in the other
     * methods.
     */
    @Override
    public void getAccountReceipts(long accountId, final AccountReceiptsListener successListener, final MVC.ModelOperations.OnErrorListener errorListener) {
        RetrofitManager.getAPIService().getAccountReceipts(accountId).enqueue(new RetrofitCallback<AccountReceipts>() {
            @Override
            public void onSuccess(Call<AccountReceipts> call, Response<AccountReceipts> response) {
                successListener.onAccountReceiptsLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                errorListener.onError(responseError);
            }
        });
    }


    /**
     * Loads paged receipts for an account and type, and gives the listener the
     * PersonalAccountReceipt list together with the hasMore flag.
     */
    @Override
    public void loadReceipts(long personalAccountId,
                             final String type,
                             final int page,
                             final int pageSize,
                             final ReceiptsListener receiptsListener,
                             final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getReceipts(personalAccountId, type, page, pageSize).enqueue(new RetrofitCallback<PageInfo<PersonalAccountReceipt>>() {
            @Override
            public void onSuccess(Call<PageInfo<PersonalAccountReceipt>> call, Response<PageInfo<PersonalAccountReceipt>> response) {
                receiptsListener.onReceiptsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * The listeners are not declared final but are used inside the callback. This compiles because
     * they are never reassigned, which makes them effectively final.
     */
    @Override
    public void loadReceiptByPeriod(long personalAccountId,
                                    String period,
                                    PaymentInfo.Type serviceType,
                                    ReceiptByPeriodListener receiptByPeriodListener,
                                    MVC.ModelOperations.OnErrorListener onErrorListener) {
        // serviceType is sent as the name() of its enum constant. A null serviceType throws
        // NullPointerException here, before any request is made.
        RetrofitManager.getAPIService().getReceiptsByPeriod(personalAccountId, period, serviceType.name()).enqueue(
                new RetrofitCallback<PersonalAccountReceipt>() {
                    @Override
                    public void onSuccess(Call<PersonalAccountReceipt> call, Response<PersonalAccountReceipt> response) {
                        // Only the receipt file is passed on; the rest of the
                        // PersonalAccountReceipt body is dropped, and a null body throws at this
                        // call.
                        receiptByPeriodListener.onReceiptByPeriodLoaded(response.body().getReceiptFile());
                    }

                    @Override
                    public void onError(ModelError responseError) {
                        onErrorListener.onError(responseError);
                    }
                }
        );
    }

    /**
     * Unlike the other loaders here, both listeners may be null. The callback checks each one
     * before using it, so a caller can fire the request and skip one or both outcomes.
     */
    @Override
    public void loadPaymentStatistics(long configurationItemId, final PaymentStatisticsListener successListener, final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getPaymentStatistics(configurationItemId).enqueue(new RetrofitCallback<PaymentStatistics>() {
            @Override
            public void onSuccess(Call<PaymentStatistics> call, Response<PaymentStatistics> response) {
                if (successListener != null) {
                    successListener.onPaymentStatisticsLoaded(response.body());
                }
            }

            @Override
            public void onError(ModelError responseError) {
                if (onErrorListener != null) {
                    onErrorListener.onError(responseError);
                }
            }
        });
    }


}
