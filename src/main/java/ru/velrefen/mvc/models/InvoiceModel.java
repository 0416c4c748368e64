/*
 * Implements the invoice model operations. Each method enqueues one asynchronous call on
 * RetrofitManager's API service and relays the outcome through an anonymous RetrofitCallback. On
 * success the body is either passed whole or unpacked into what the listener expects, such as a
 * results list with a hasMore flag or a bare count. On failure the ModelError goes unchanged to
 * the error listener. The class has no fields, so calls are independent and can finish in any
 * order.
 */
package ru.velrefen.mvc.models;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.InvoiceModelOperations;
import ru.velrefen.repository.models.CountInfo;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

public class InvoiceModel implements InvoiceModelOperations {
    /**
     * Loads one page of invoices, sending page and pageSize as given without checking them.
     */
    @Override
    public void getBillings(int page, int pageSize,
                            final BillingsListener billingsListener,
                            final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getBillings(page, pageSize).enqueue(new RetrofitCallback<PageInfo<Invoice>>() {
            @Override
            public void onSuccess(Call<PageInfo<Invoice>> call, Response<PageInfo<Invoice>> response) {
                // Unwraps the PageInfo into its results list and hasMore flag, so the listener
                // never sees the paging envelope; both reads need a non-null body.
                billingsListener.onBillingsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Fetches a single invoice by id and hands the Invoice body to the listener as it is.
     */
    @Override
    public void getBillingInfo(long invoiceId,
                               final BillingListener billingListener,
                               final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getBilling(invoiceId).enqueue(new RetrofitCallback<Invoice>() {
            @Override
            public void onSuccess(Call<Invoice> call, Response<Invoice> response) {
                billingListener.onBillingLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * Asks for a CountInfo and passes on only its count value.
     */
    @Override
    public void getPaymentWaitingCount(final InvoicesCountListener invoicesCountListener,
                                       final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getPaymentWaitingCount().enqueue(new RetrofitCallback<CountInfo>() {
            @Override
            public void onSuccess(Call<CountInfo> call, Response<CountInfo> response) {
                // getCount is called directly on the body, so a null body throws inside onSuccess,
                // and neither listener is called.
                invoicesCountListener.onInvoicesCountLoaded(response.body().getCount());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * The reject call answers with an Invoice. The listener receives that body, which holds the
     * invoice state returned after the rejection.
     */
    @Override
    public void reject(long invoiceId,
                       final RejectInvoiceListener rejectInvoiceListener,
                       final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().rejectInvoice(invoiceId).enqueue(new RetrofitCallback<Invoice>() {
            @Override
            public void onSuccess(Call<Invoice> call, Response<Invoice> response) {
                rejectInvoiceListener.onInvoiceRejected(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }
}
