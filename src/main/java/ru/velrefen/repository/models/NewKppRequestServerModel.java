package ru.velrefen.repository.models;

import java.util.List;

/**
 * The "ticket" part of a new pass request: the pass form's draft without the files, which travel
 * as their own parts.
 */
public class NewKppRequestServerModel {
    private final long serviceId;
    private final Long configurationItemId;
    private final String subject;
    private final List<Visitor> visitors;
    private final List<Transport> transports;
    private final String whenDate;
    private final String fromDate;
    private final String toDate;
    private final boolean multiUsed;
    private final List<ObjectDynamicField> objectDynamicFields;

    public NewKppRequestServerModel(final NewKppRequestModel request) {
        serviceId = request.getServiceId();
        configurationItemId = request.getItem() == null ? null : request.getItem().getId();
        subject = request.getSubject();
        visitors = request.getVisitors();
        transports = request.getTransports();
        multiUsed = request.isMultiUsed();
        // A multi-use pass runs over days, a one-time pass is for one day.
        whenDate = multiUsed ? null : request.getWhenDate();
        fromDate = multiUsed ? request.getFromDate() : null;
        toDate = multiUsed ? request.getToDate() : null;
        objectDynamicFields = request.getVisibleObjectDynamicFields();
    }
}
