package ru.velrefen.mvc.model_operations;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.NewKppRequestModel;
import ru.velrefen.repository.models.Request;

/**
 * Every method returns void and reports through listeners.
 */
public interface KppRequestModelOperations extends MVC.ModelOperations {
    /**
     * Sends the pass request with its dynamic-field photos as one multipart call.
     */
    void createRequest(NewKppRequestModel request, CreateRequestListener listener, OnErrorListener errorListener);

    interface CreateRequestListener {
        void onRequestCreated(Request request);
    }
}
