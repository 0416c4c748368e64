/*
 * Declares the controller calls for one request's invoice screen, with the request id and a photo
 * path set on the controller.
 */
package ru.velrefen.mvc.controller_operations;

import ru.velrefen.mvc.MVC;

/**
 * Controller contract for the invoices of one request.
 */
public interface RequestInvoicesControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void getRequestInfo(boolean showLoading);

    void reloadInvoices();

    void setRequestId(long id);

    void setNewPhotoPath(String newPhotoPath);

    String getNewPhotoPath();
}
