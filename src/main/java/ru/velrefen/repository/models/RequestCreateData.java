/*
 * Copies a draft Request into a flat, immutable body for creating a request. The item goes only as
 * its id, and only the visible dynamic fields are taken, so hidden fields are left out of this
 * body.
 */
package ru.velrefen.repository.models;

import java.util.List;

/**
 * The "ticket" part of a new service request: what the tenant chose and typed, without the files,
 * which travel as their own parts.
 */
public class RequestCreateData {
    private final long serviceId;
    private final Long configurationItemId;
    private final String subject;
    private final String description;
    private final int serviceProductCount;
    private final String contactPersonName;
    private final String contactPersonPhone;
    private final Integer parentRequestId;
    private final DateRequest slotReservationForm;
    private final List<ObjectDynamicField> objectDynamicFields;

    public RequestCreateData(final Request request) {
        serviceId = request.getServiceId();
        // The boxed type lets a missing item stay null instead of becoming 0.
        configurationItemId = request.getItem() == null ? null : request.getItem().getId();
        subject = request.getSubject();
        description = request.getDescription();
        serviceProductCount = request.getServiceProductCount();
        contactPersonName = request.getContactPersonName();
        contactPersonPhone = request.getContactPersonPhone();
        parentRequestId = request.getParentRequestId();
        slotReservationForm = request.getSlotReservationForm();
        // A fresh list of the same field objects, taken at construction; later edits to those
        // objects still show through.
        objectDynamicFields = request.getVisibleObjectDynamicFields();
    }
}
