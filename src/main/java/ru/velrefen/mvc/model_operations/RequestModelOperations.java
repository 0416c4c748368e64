/*
 * Declares the model calls behind the request screens: one request with its invoices and photos,
 * creating and rating a request, paging the open or done request lists and a request's chat,
 * adding a comment, and switching off the unrated-request notification. Every method returns void
 * and reports through one of the listener interfaces declared here or through the shared
 * OnErrorListener. The paged calls take a page and a size, and their listeners get a hasMore flag
 * alongside the items, the same shape as PaginationController.ItemsLoader, so a paginating
 * controller can pass both straight on.
 */
package ru.velrefen.mvc.model_operations;

import java.util.List;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.RateInfo;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.RequestComment;

public interface RequestModelOperations extends MVC.ModelOperations {
    void getRequestInfo(long requestId, RequestInfoListener listener, OnErrorListener errorListener);
    void getRequestInvoices(long requestId, RequestInvoicesListener listener, OnErrorListener errorListener);
    void getPhotos(long requestId, PhotosListener listener, OnErrorListener errorListener);
    /**
     * Sends the request with its photos, documents and dynamic-field photos as one multipart call.
     */
    void createRequest(Request request, CreateRequestListener listener, OnErrorListener errorListener);
    /**
     * Takes no request id, unlike the other request calls.
     */
    void disableUnratedRequestNotification(DisableUnratedRequestNotificationListener listener, OnErrorListener errorListener);
    /**
     * One page of the open (actual) requests or of the done ones, newest first.
     */
    void getRequests(boolean actual, int page, int size, RequestsListener listener, OnErrorListener errorListener);
    /**
     * Stores the rating and hands back the rated request.
     */
    void setRequestRating(long requestId, RateInfo rateInfo, RequestInfoListener listener, OnErrorListener errorListener);
    /**
     * One page of the request's chat, newest first.
     */
    void getComments(long requestId, int page, int size, CommentsListener listener, OnErrorListener errorListener);
    void createComment(RequestComment comment, CommentCreatedListener listener, OnErrorListener errorListener);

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

    /**
     * When hasMore is false, the page just delivered is the last one.
     */
    interface RequestsListener {
        void onRequestsLoaded(List<Request> requests, boolean hasMore);
    }

    interface CommentsListener {
        void onCommentsLoaded(List<RequestComment> comments, boolean hasMore);
    }

    interface CommentCreatedListener {
        void onCommentCreated(RequestComment comment);
    }

    /**
     * Carries no data: the call only signals that the server accepted the change.
     */
    interface DisableUnratedRequestNotificationListener {
        void onUnratedRequestNotificationDisabled();
    }
}
