/*
 * Works with service requests on the server: it reads one request with its invoices, photos and
 * comments, lists actual or completed requests page by page, creates requests and comments, rates
 * a request and turns off the unrated-request notification. Each network method enqueues a single
 * call on the shared API service. The listener receives the body, or, for paged endpoints, the
 * results and the hasMore flag. The static helpers getDynamicPhotos and addParts build the
 * multipart file parts for createRequest, and KppRequestModel calls them as well.
 */
package ru.velrefen.mvc.models;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.mvc.MVC;
import ru.velrefen.mvc.ModelError;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.Invoice;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.PageInfo;
import ru.velrefen.repository.models.RateInfo;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.RequestComment;
import ru.velrefen.repository.models.RequestCreateData;
import ru.velrefen.repository.models.TicketRateInfoBody;
import ru.velrefen.repository.retrofit.RetrofitCallback;
import ru.velrefen.repository.retrofit.RetrofitManager;

/**
 * Holds no state. Each method starts one asynchronous request and reports through the listeners
 * it was given.
 */
public class RequestModel implements RequestModelOperations {

    @Override
    public void getRequestInfo(long requestId,
                               final RequestInfoListener requestInfoListener,
                               final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Loads one request by id. setRequestRating reports through the same RequestInfoListener,
        // so a rated request reaches the screen the same way as a fresh load.
        RetrofitManager.getAPIService().requestInfo(requestId).enqueue(new RetrofitCallback<Request>() {
            @Override
            public void onSuccess(Call<Request> call, Response<Request> response) {
                requestInfoListener.onRequestInfoLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getRequestInvoices(long requestId,
                                   final RequestInvoicesListener requestInvoicesListener,
                                   final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getRequestInvoices(requestId).enqueue(new RetrofitCallback<PageInfo<Invoice>>() {
            @Override
            public void onSuccess(Call<PageInfo<Invoice>> call, Response<PageInfo<Invoice>> response) {
                // Only the results and the hasMore flag of the PageInfo are passed on; the rest of
                // the page wrapper is dropped.
                requestInvoicesListener.onRequestInvoicesLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getPhotos(long requestId,
                          final PhotosListener photosListener,
                          final MVC.ModelOperations.OnErrorListener onErrorListener) {
        RetrofitManager.getAPIService().getPhotosByRequestId(requestId).enqueue(new RetrofitCallback<List<AttachedFile>>() {
            @Override
            public void onSuccess(Call<List<AttachedFile>> call, Response<List<AttachedFile>> response) {
                // The photo list is passed on as received, possibly null.
                photosListener.onPhotosLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void createRequest(Request request,
                              final CreateRequestListener createRequestListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Photos and dynamic-field photos go as "files" parts, documents as "docs" parts, each
        // under its generated file name. A file that cannot be read stops the send.
        List<MultipartBody.Part> files = new ArrayList<>();
        List<MultipartBody.Part> docs = new ArrayList<>();
        try {
            // Device photos are added to files before dynamic-field photos, and the multipart body
            // sends the parts in that order.
            addParts(files, "files", request.getFiles());
            addParts(files, "files", getDynamicPhotos(request.getVisibleObjectDynamicFields()));
            addParts(docs, "docs", request.getTextFiles());
        } catch (IOException e) {
            // A failed read reports image_error synchronously and returns, so nothing is sent and
            // any parts already read are discarded.
            onErrorListener.onError(new ModelError(App.getContext().getString(R.string.image_error)));
            return;
        }

        // The request's other data travels as a RequestCreateData built from it, separate from the
        // two file lists.
        RetrofitManager.getAPIService().createRequest(files, docs, new RequestCreateData(request)).enqueue(new RetrofitCallback<Request>() {
            @Override
            public void onSuccess(Call<Request> call, Response<Request> response) {
                createRequestListener.onRequestCreated(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void disableUnratedRequestNotification(final DisableUnratedRequestNotificationListener listener,
                                                  final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The body carries false, which turns the notification off; this class has no method that
        // sends true.
        RetrofitManager.getAPIService().setUnratedRequestNotificationEnabled(new TicketRateInfoBody(false)).enqueue(new RetrofitCallback<ResponseBody>() {
            @Override
            public void onSuccess(Call<ResponseBody> call, Response<ResponseBody> response) {
                listener.onUnratedRequestNotificationDisabled();
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getRequests(boolean actual, int page, int size,
                            final RequestsListener requestsListener,
                            final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // actual selects the endpoint: true gives actual requests and false gives completed ones.
        // page and size go unchanged to whichever endpoint is chosen.
        Call<PageInfo<Request>> call = actual ? RetrofitManager.getAPIService().actualRequests(page, size)
                : RetrofitManager.getAPIService().completedRequests(page, size);
        call.enqueue(new RetrofitCallback<PageInfo<Request>>() {
            @Override
            public void onSuccess(Call<PageInfo<Request>> call, Response<PageInfo<Request>> response) {
                // The listener receives the page's results plus hasMore, which tells it whether
                // another page exists.
                requestsListener.onRequestsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void setRequestRating(long requestId, RateInfo rateInfo,
                                 final RequestInfoListener requestInfoListener,
                                 final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The listener receives the request as the server returns it after the rating is applied.
        RetrofitManager.getAPIService().setRequestRating(requestId, rateInfo).enqueue(new RetrofitCallback<Request>() {
            @Override
            public void onSuccess(Call<Request> call, Response<Request> response) {
                requestInfoListener.onRequestInfoLoaded(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void getComments(long requestId, int page, int size,
                            final CommentsListener commentsListener,
                            final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // Comments are paged the same way as requests: page and size go to the server, and the
        // listener receives the results plus hasMore.
        RetrofitManager.getAPIService().getRequestComments(requestId, page, size).enqueue(new RetrofitCallback<PageInfo<RequestComment>>() {
            @Override
            public void onSuccess(Call<PageInfo<RequestComment>> call, Response<PageInfo<RequestComment>> response) {
                commentsListener.onCommentsLoaded(response.body().getResults(), response.body().isHasMore());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    @Override
    public void createComment(RequestComment comment,
                              final CommentCreatedListener commentCreatedListener,
                              final MVC.ModelOperations.OnErrorListener onErrorListener) {
        // The listener receives the comment as the server returns it, not the instance that was
        // sent.
        RetrofitManager.getAPIService().createComment(comment).enqueue(new RetrofitCallback<RequestComment>() {
            @Override
            public void onSuccess(Call<RequestComment> call, Response<RequestComment> response) {
                commentCreatedListener.onCommentCreated(response.body());
            }

            @Override
            public void onError(ModelError responseError) {
                onErrorListener.onError(responseError);
            }
        });
    }

    /**
     * The photos attached to dynamic image fields; fields without a photo add nothing.
     */
    static List<AttachedFile> getDynamicPhotos(List<ObjectDynamicField> fields) {
        // A new list is always returned, and it is empty when the field list is null, so callers
        // can pass it to addParts without a null check.
        List<AttachedFile> photos = new ArrayList<>();
        if (fields != null) {
            for (ObjectDynamicField field : fields) {
                // Null entries are skipped as well; for example, fields [A with a photo, null, B
                // without a photo] produce a one-element list.
                if (field != null && field.getAttachedPhotoFile() != null) {
                    photos.add(field.getAttachedPhotoFile());
                }
            }
        }
        return photos;
    }

    /**
     * Reads each file picked on the device into a part called name, with the file's own name.
     * Files without a device uri (already on the server) are skipped.
     */
    static void addParts(List<MultipartBody.Part> parts, String name, List<AttachedFile> files) throws IOException {
        // A null list adds no parts and is not treated as an error.
        if (files == null) {
            return;
        }
        for (AttachedFile file : files) {
            // Because entries without a uri are skipped, a list of [picked photo, server photo]
            // produces one part.
            if (file != null && file.getUri() != null) {
                RequestBody body = RequestBody.create(MediaType.parse("multipart/*"), readBytes(file));
                parts.add(MultipartBody.Part.createFormData(name, file.getFileName(), body));
            }
        }
    }

    private static byte[] readBytes(AttachedFile file) throws IOException {
        // The file is opened through the content resolver, so the uri can be a content uri from a
        // picker as well as a file uri.
        InputStream inputStream = App.getContext().getContentResolver().openInputStream(file.getUri());
        // openInputStream can return null; turning that into FileNotFoundException lets the
        // caller's IOException handling cover it.
        if (inputStream == null) {
            throw new FileNotFoundException(String.valueOf(file.getUri()));
        }
        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // The file is copied in 8192-byte chunks; for example, a 20000-byte file is usually
            // read as 8192, 8192 and 3616 bytes before -1 ends the loop.
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
            return outputStream.toByteArray();
        } finally {
            // Closing the stream in finally releases it even when a read fails and the IOException
            // propagates up to addParts.
            inputStream.close();
        }
    }
}
