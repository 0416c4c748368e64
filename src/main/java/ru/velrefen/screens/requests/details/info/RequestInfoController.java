/*
 * Loads one request by id and feeds it to the details view in a fixed chain: request info, then
 * full service info, then invoices, then payments, each step started from the previous step's
 * callback. The request and its payments are cached in fields, so once the chain has finished
 * loadPage re-renders from the cache instead of fetching again. setRequestId must run before
 * loading, since nothing is fetched while the id is null. Callbacks touch the view only while it
 * is attached. The controller also downloads files for the view and edits the cached file list.
 */
package ru.velrefen.screens.requests.details.info;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.mvc.controllers.MainController;
import ru.velrefen.mvc.model_operations.FileModelOperations;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.models.FileModel;
import ru.velrefen.mvc.models.PaymentModel;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.mvc.models.ServiceModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.Payment;
import ru.velrefen.repository.models.Request;

class RequestInfoController<V extends RequestFullInfoViewOperations> extends MainController<V> implements RequestInfoControllerOperations<V> {

    private RequestModelOperations requestModel = new RequestModel();
    private PaymentModel paymentModel = new PaymentModel();
    private FileModelOperations fileModel = new FileModel();

    /**
     * Set only after service info and invoices have been processed; non-null means loadPage can
     * skip the network.
     */
    private Request cachedRequest;
    private Long cachedRequestId;
    private List<Payment> cachedRequestPayments;
    private String newPhotoPath;

    @Override
    public void onTakeView(final V view, final boolean fromSaveInstanceState) {
        super.onTakeView(view, fromSaveInstanceState);
    }

    @Override
    public void loadPage() {

        if (cachedRequest != null) {
            getView().hideLoading();
            getView().showRequest(cachedRequest);
            showPayments();
        } else {
            // Passing false leaves the progress view as it is, so showLoading is not called here.
            getRequestInfo(false);
        }
    }

    @Override
    public boolean isMoe() {
        return LocalRepository.getInstance().isMoe();
    }

    @Override
    public void setRequestId(final long id) {
        cachedRequestId = id;
    }

    @Override
    public void downloadFile(final String url, final String fileName) {
        getView().showLoadingDialog();
        fileModel.downloadFile(url, fileName, path -> {
            if (isViewAttached()) {
                getView().hideLoadingDialog();
                getView().showAttachment(path);
            }
        }, e -> showLoadingError(e.getMessage()));
    }

    @Override
    public void removeNotUploadedPhoto(final AttachedFile attachedPhotoFile) {
        // Works on cachedRequest directly, so it relies on the request having been loaded first; a
        // null file list makes it a no-op.
        if (cachedRequest.getFiles() != null) {
            cachedRequest.getFiles().remove(attachedPhotoFile);

            if (isViewAttached()) {
                getView().showRequest(cachedRequest);
            }
        }
    }

    @Override
    public void setNewPhotoPath(final String path) {
        newPhotoPath = path;
    }

    @Override
    public String getNewPhotoPath() {
        return newPhotoPath;
    }

    @Override
    public void loadPayments() {
        // Only the first page is asked for: offset 0, up to 50 payments; totalCount is not used.
        paymentModel.loadPaymentsByRequest(cachedRequestId, 0, 50, (payments, totalCount) -> {
                    this.cachedRequestPayments = payments;
                    if (isViewAttached()) {
                        showPayments();
                    }
                }, e -> showLoadingError(e.getMessage())
        );
    }

    private void getRequestInfo(final boolean showLoading) {
        // Without an id set through setRequestId this returns silently and the view keeps its
        // current state.
        if (cachedRequestId != null) {
            if (showLoading)
                getView().showLoading();

            requestModel.getRequestInfo(cachedRequestId, request -> {
                getServiceFull(request);
            }, e -> {
                if (isViewAttached()) {
                    getView().hideLoading();
                    getView().showIconMessage(e.getMessage());
                }
            });
        }
    }

    private void getServiceFull(final Request request) {
        // The fetched service itself is not kept: success or failure only sets the request
        // service's isActive flag, and both paths cache the request and go on to invoices.
        new ServiceModel().getServiceFullInfo(request.getServiceId(), service -> {
            if (request.getService() != null) {
                request.getService().setIsActive(true);
            }
            this.cachedRequest = request;
            loadInvoices();
        }, e-> {
            if (request.getService() != null) {
                request.getService().setIsActive(false);
            }
            this.cachedRequest = request;
            loadInvoices();
        });
    }

    private void loadInvoices() {
        requestModel.getRequestInvoices(cachedRequest.getId(),  (list, totalCount) -> {
        // Copies the page into a fresh list before storing it on the request; totalCount is
        // ignored.
        ArrayList invoiceList = new ArrayList<>();
        invoiceList.addAll(list);
        cachedRequest.setInvoices(invoiceList);
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showRequest(cachedRequest);
        }
        // Payments are fetched only while none are cached.
        if(cachedRequestPayments == null){
            loadPayments();
        }
    }, e -> showCachedRequestLoadingError(e.getMessage())
        );
    }

    private void showCachedRequestLoadingError(final String errorMessage) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showIconMessage(errorMessage);
        }
    }

    /**
     * Counterpart of showCachedRequestLoadingError for calls that use the loading dialog rather
     * than the inline progress view.
     */
    private void showLoadingError(final String errorMessage) {
        if (isViewAttached()) {
            getView().hideLoadingDialog();
            getView().showIconMessage(errorMessage);
        }
    }

    private void showPayments() {
        // Payments are shown only when the request has at least one invoice and at least one
        // payment; otherwise nothing is shown or cleared.
        boolean hasInvoices = cachedRequest.getInvoices() != null && !cachedRequest.getInvoices().isEmpty();
        boolean hasPayments = !(cachedRequestPayments == null || cachedRequestPayments.isEmpty());

        if (hasInvoices && hasPayments) {
            getView().showPayments(cachedRequest, cachedRequestPayments);
        }
    }
}
