// Stand-in for Google Pay (the wallet of Google Play services), a billing service that can't be
// had here: it takes no money and always answers that the payer did not pay.
package com.google.android.gms.wallet;

import android.os.Handler;
import android.os.Looper;

/**
 * Asks Google Pay for the payment data (the card token) of a sum; the answer comes on the main
 * thread, as the real sheet's does.
 */
public final class PaymentsClient {

    public interface PaymentDataCallback {
        /** The card token to charge, or null when nothing was paid. */
        void onPaymentData(String paymentToken);
    }

    public void loadPaymentData(long sum, PaymentDataCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onPaymentData(null));
    }
}
