/*
 * Declares the asynchronous loads behind payment screens: statistics for a configuration item,
 * receipts for an account either paged or for one period, payments by account, by request or by a
 * list of types, QR payments and an account's receipt summary. Three of the loads share
 * PaymentsListener, so a caller that handles payments from more than one source sees the same
 * callback shape.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AccountReceipts;
import ru.velrefen.repository.models.HashAttachment;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.PaymentInfo;
import ru.velrefen.repository.models.PaymentStatistics;
import ru.velrefen.repository.models.PersonalAccountReceipt;
import ru.velrefen.repository.models.QrPayment;

/**
 * Every method returns void and reports through listeners. The paged loads say with hasMore
 * whether more data follows.
 */
public interface PaymentModelOperations extends MVC.ModelOperations {
    void loadPaymentStatistics(long configurationItemId, PaymentStatisticsListener listener, OnErrorListener errorListener);
    /**
     * serviceType narrows the receipts, and page/countPerPage choose the slice.
     */
    void loadReceipts(long accountId, String serviceType, int page, int countPerPage, ReceiptsListener receiptsListener, OnErrorListener errorListener);
    /**
     * Returns a HashAttachment for the chosen period and type instead of a receipt list.
     */
    void loadReceiptByPeriod(long accountId, String period, PaymentInfo.Type type, ReceiptByPeriodListener listener, OnErrorListener errorListener);
    void loadPayments(long accountId, String serviceType, int page, int countPerPage, PaymentsListener listener, OnErrorListener errorListener);
    void loadPaymentsByRequest(long requestId, int page, int countPerPage, PaymentsListener listener, OnErrorListener errorListener);
    void loadQrPayments(int page, int countPerPage, QrPaymentsListener listener, OnErrorListener errorListener);
    /**
     * Unlike the other paged loads, the type list sits between countPerPage and the listener.
     */
    void loadUtilitiesAndTicketsPayments(long accountId, int page, int countPerPage, List<String> type, PaymentsListener listener, OnErrorListener errorListener);
    void getAccountReceipts(long accountId, AccountReceiptsListener listener, OnErrorListener errorListener);

    interface PaymentStatisticsListener {
        void onPaymentStatisticsLoaded(PaymentStatistics paymentStatistics);
    }

    interface ReceiptByPeriodListener {
        void onReceiptByPeriodLoaded(HashAttachment hashAttachment);
    }

    interface ReceiptsListener {
        void onReceiptsLoaded(List<PersonalAccountReceipt> personalAccountReceipts, boolean hasMore);
    }

    /**
     * Used by loadPayments, loadPaymentsByRequest and loadUtilitiesAndTicketsPayments.
     */
    interface PaymentsListener {
        void onPaymentsLoaded(List<Payment> payments, boolean hasMore);
    }

    /**
     * Has the same method name and erased signature as PaymentsListener, so one class cannot
     * implement both.
     */
    interface QrPaymentsListener {
        void onPaymentsLoaded(List<QrPayment> qrPayments, boolean hasMore);
    }

    interface AccountReceiptsListener {
        void onAccountReceiptsLoaded(AccountReceipts accountReceipts);
    }
}
