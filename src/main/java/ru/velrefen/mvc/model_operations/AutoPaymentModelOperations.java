package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.AutoPaymentStartStopRequest;

/**
 * Every method returns void and reports through listeners. Both calls return the auto payment as
 * the server now holds it.
 */
public interface AutoPaymentModelOperations extends MVC.ModelOperations {
    void start(AutoPaymentStartStopRequest request, OnAutoPaymentStartSuccess listener, OnErrorListener errorListener);
    void stop(AutoPaymentStartStopRequest request, OnAutoPaymentStopSuccess listener, OnErrorListener errorListener);

    interface OnAutoPaymentStartSuccess {
        void onStartSuccess(AutoPayment autoPayment);
    }

    interface OnAutoPaymentStopSuccess {
        void onStopSuccess(AutoPayment autoPayment);
    }
}
