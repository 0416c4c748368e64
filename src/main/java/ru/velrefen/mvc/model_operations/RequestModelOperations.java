package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.Request;

/**
 * Every method returns void and reports through listeners.
 */
public interface RequestModelOperations extends MVC.ModelOperations {
    void getRequestInfo(long requestId, RequestInfoListener listener, OnErrorListener errorListener);
    void getRequestInvoices(long requestId, RequestInvoicesListener listener, OnErrorListener errorListener);
    void getPhotos(long requestId, PhotosListener listener, OnErrorListener errorListener);
    /**
     * Sends the request with its photos, documents and dynamic-field photos as one multipart call.
     */
    void createRequest(Request request, CreateRequestListener listener, OnErrorListener errorListener);
    void disableUnratedRequestNotification(DisableUnratedRequestNotificationListener listener, OnErrorListener errorListener);

    interface RequestInfoListener {
        void onRequestInfoLoaded(Request request);
    }

    interface RequestInvoicesListener {
        void onRequestInvoicesLoaded(List<Invoice> invoices, boolean hasMore);
    }

    interface PhotosListener {
        void onPhotosLoaded(List<AttachedFile> files);
    }

    interface CreateRequestListener {
        void onRequestCreated(Request request);
    }

    interface DisableUnratedRequestNotificationListener {
        void onUnratedRequestNotificationDisabled();
    }
}
