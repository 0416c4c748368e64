/*
 * Loads one request by id and shows it, with its invoices, in the attached view. getRequestInfo
 * starts a chain of three model calls: request info, then photos, then invoices. Each success
 * callback starts the next step, and the last step hides loading and shows the result. The fetched
 * request is kept in cachedRequest so that a view attached again can be shown without another
 * fetch. setRequestId has to be called before the first attach, because the first and second steps
 * read cachedRequestId. A failure at any step hides loading and shows the error message, but only
 * while a view is attached.
 */
package ru.velrefen.mvc.controllers;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.mvc.controller_operations.RequestInvoicesControllerOperations;
import ru.velrefen.mvc.model_operations.RequestModelOperations;
import ru.velrefen.mvc.models.RequestModel;
import ru.velrefen.mvc.view_operations.RequestInvoicesViewOperations;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.Request;

public class RequestInvoicesController<V extends RequestInvoicesViewOperations> extends MainController<V> implements RequestInvoicesControllerOperations<V> {

    /**
     * Filled by the first step and then given its files and invoices. Its invoice list stays null
     * until the invoice step succeeds, which is what onTakeView checks to tell a complete load
     * from a partial one.
     */
    private Request cachedRequest;
    private Long cachedRequestId;
    private String newPhotoPath;
    private RequestModelOperations requestModel;

    public RequestInvoicesController() {
        requestModel = new RequestModel();
    }

    @Override
    public void onTakeView(V view, boolean isSaveInstanceState) {
        super.onTakeView(view, isSaveInstanceState);

        // A request kept from an earlier attachment is shown as it is, without fetching it again,
        // once its invoices have loaded; until then, or after a failed load, it is fetched again.
        if (cachedRequest != null && cachedRequest.getInvoices() != null) {
            getView().hideLoading();
            showRequest();
        } else {
            getRequestInfo(false);
        }

        if (isViewAttached())
            getView().showBaseConfigurationItem(LocalRepository.getInstance().getUserBaseConfigurationItem());
    }

    @Override
    public void getRequestInfo(boolean showLoading) {
        if (showLoading)
            getView().showLoading();

        // The success path does not check for an attached view, so the chain keeps filling the
        // cache while the view is detached.
        requestModel.getRequestInfo(cachedRequestId, request -> {
            cachedRequest = request;
            loadPhotos();
        }, responseError -> {
            if (isViewAttached()) {
                getView().hideLoading();
                getView().showIconMessage(responseError.getMessage());
            }
        });
    }

    @Override
    public void reloadInvoices() {
        // Needs cachedRequest to be loaded already, since its id is read here; the new list
        // replaces the cached invoices.
        requestModel.getRequestInvoices(cachedRequest.getId(), (invoices, hasMore) -> {
            List invoiceList = new ArrayList<>();
            invoiceList.addAll(invoices);
            cachedRequest.setInvoices(invoiceList);

            if (isViewAttached()) {
                getView().hideLoading();
                showRequest();
            }
        }, responseError -> showCachedRequestLoadingError(responseError.getMessage()));
    }

    @Override
    public void setRequestId(long id) {
        cachedRequestId = id;
    }

    @Override
    public void setNewPhotoPath(String newPhotoPath) {
        this.newPhotoPath = newPhotoPath;
    }

    @Override
    public String getNewPhotoPath() {
        return newPhotoPath;
    }

    private void loadPhotos() {
        requestModel.getPhotos(cachedRequestId, files -> {
            List fileList = new ArrayList<>();
            fileList.addAll(files);
            cachedRequest.setFiles(fileList);

            loadInvoices();
        }, responseError -> showCachedRequestLoadingError(responseError.getMessage()));
    }

    private void loadInvoices() {
        requestModel.getRequestInvoices(cachedRequest.getId(), (invoices, hasMore) -> {
            List invoiceList = new ArrayList<>();
            invoiceList.addAll(invoices);
            cachedRequest.setInvoices(invoiceList);

            if (isViewAttached()) {
                getView().hideLoading();
                showRequest();
            }
        }, responseError -> showCachedRequestLoadingError(responseError.getMessage()));
    }

    private void showCachedRequestLoadingError(String errorMessage) {
        if (isViewAttached()) {
            getView().hideLoading();
            getView().showIconMessage(errorMessage);
        }
    }

    /**
     * Does not check for an attached view, so callers check first. A loaded request with zero
     * invoices shows the empty state, not the request.
     */
    private void showRequest() {
        if (cachedRequest.getInvoices() == null || cachedRequest.getInvoices().isEmpty())
            getView().showEmpty();
        else
            getView().showRequest(cachedRequest);
    }
}
