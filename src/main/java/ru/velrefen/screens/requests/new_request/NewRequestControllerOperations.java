/*
 * Contract between the new-request view and its controller. The view passes in how the screen was
 * opened (source, service id, system service name, service object, address and parent request id),
 * then forwards date, time, attachment and dynamic-image choices and finally asks for creation.
 * The controller reads the opening values when the view is taken, so they must be set before then.
 */
package ru.velrefen.screens.requests.new_request;

import android.net.Uri;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.AttachedFile;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Request;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.TimeSlot;

interface NewRequestControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {
    void setSource(String source);

    void setServiceId(long serviceId);

    void setSystemServiceName(String serviceName);

    void setService(Service service);

    void setAddress(ConfigurationItem address);

    void setSelectDate(Integer year, Integer month, Integer day);

    void setSelectTime(TimeSlot slot);

    void setSubject(String subject);

    void setParentRequestId(Integer parentRequestId);

    void addPhoto(Uri uri);

    void addFile(Uri uri);

    void addDynamicPhoto(Uri uri);

    /**
     * Removes the attachment from whichever list holds it.
     */
    void removePhoto(final AttachedFile photoFile);

    void setNewPhotoPath(String newPhotoPath);

    void setLastClickedDynamicImage(ObjectDynamicField lastClickedDynamicImage);

    void removeDynamicImage(ObjectDynamicField objectDynamicField);

    /**
     * Reports the number of files already added to the request.
     */
    int getAddedPhotosCount();

    String getNewPhotoPath();

    Request getRequest();

    /**
     * itemsCount is stored as the service product count before the request is sent.
     */
    void createRequest(final int itemsCount);

    void closeWithSuccess();
}
