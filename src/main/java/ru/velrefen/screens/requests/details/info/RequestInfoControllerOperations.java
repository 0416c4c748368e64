/*
 * Operations the request details view calls on its controller: loading the page and payments,
 * setting the request id, downloading files, removing photos and holding a new photo path.
 */
package ru.velrefen.screens.requests.details.info;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;

interface RequestInfoControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    void loadPage();

    boolean isMoe();

    void setRequestId(final long id);

    void downloadFile(final String url, final String fileName);

    void removeNotUploadedPhoto(final AttachedFile attachedPhotoFile);

    void setNewPhotoPath(String absolutePath);

    String getNewPhotoPath();

    void loadPayments();
}
