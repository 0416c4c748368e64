/*
 * Sets out what the new KPP request screen may ask of its controller: launch parameters, address
 * choice, request dates and reuse flag, visitors, transport, dynamic photos, and finally sending.
 */
package ru.velrefen.screens.requests.new_kpp_request;

import android.net.Uri;

import java.util.Date;

import ru.velrefen.mvc.MVC;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ObjectDynamicField;
import ru.velrefen.repository.models.Service;
import ru.velrefen.repository.models.Transport;
import ru.velrefen.repository.models.Visitor;

interface NewKppRequestControllerOperations<V extends MVC.ViewOperations> extends MVC.ControllerOperations<V> {

    /**
     * These three are read when the view is attached to load the service, so they must be set
     * before that.
     */
    void setSource(final String source);
    void setServiceId(final long serviceId);
    void setSystemServiceName(final String serviceName);
    void selectAddress(final ConfigurationItem configurationItem);
    void onAddressInputClicked();
    Service getService();
    boolean canAddNewVisitor();
    void setWhenDate(final Date whenDate);
    void setFromDate(final Date fromDate);
    void setToDate(final Date toDate);
    void setMultiUsed(final boolean isMultiUsed);
    /**
     * Visitors and transport each follow a select-then-apply pairing: the onEdit…Selected method
     * marks the entry, and the matching edit method overwrites it.
     */
    void onEditVisitorSelected(final Visitor visitor);
    void addVisitor(final Visitor visitor);
    void editVisitor(final Visitor visitor);
    void deleteVisitor(final Visitor visitor);
    void onEditTransportSelected(final Transport transport);
    void addTransport(final Transport transport);
    void editTransport(final Transport transport);
    void deleteTransport(final Transport transport);
    void setSubject(final String subject);
    /**
     * For photos, the target field is set first with setLastClickedDynamicImage; addDynamicPhoto
     * then attaches the photo to that field.
     */
    void addDynamicPhoto(final Uri photoUri);
    void setNewPhotoPath(final String newPhotoPath);
    void setLastClickedDynamicImage(final ObjectDynamicField objectDynamicField);
    void removeDynamicImage(final ObjectDynamicField objectDynamicField);
    String getNewPhotoPath();
    /**
     * Refuses to send when the request has no guests.
     */
    void createRequest();
}
