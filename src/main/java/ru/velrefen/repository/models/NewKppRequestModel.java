package ru.velrefen.repository.models;

import java.util.Date;

import ru.velrefen.helpers.DatesHelper;

/**
 * The draft of a pass (reception) request that the pass form fills in: a request with its guests,
 * cars and days, and what the service allows.
 */
public class NewKppRequestModel extends Request {

    private transient boolean reusablePassAllowed;
    private transient boolean carPassAllowed;

    public void setWhenDate(Date whenDate) {
        this.whenDate = DatesHelper.getDateForRequestDetail(whenDate);
    }

    public void setFromDate(Date fromDate) {
        this.fromDate = DatesHelper.getDateForRequestDetail(fromDate);
    }

    public void setToDate(Date toDate) {
        this.toDate = DatesHelper.getDateForRequestDetail(toDate);
    }

    public void setMultiUsed(boolean multiUsed) {
        this.multiUsed = multiUsed;
    }

    public void addVisitor(Visitor visitor) {
        getVisitors().add(visitor);
    }

    public void addTransport(Transport transport) {
        getTransports().add(transport);
    }

    /**
     * A pass is for somebody: a visitor or a car.
     */
    public boolean hasGuests() {
        return !getVisitors().isEmpty() || !getTransports().isEmpty();
    }

    public boolean isReusablePassAllowed() {
        return reusablePassAllowed;
    }

    public void setReusablePassAllowed(boolean reusablePassAllowed) {
        this.reusablePassAllowed = reusablePassAllowed;
    }

    public boolean isCarPassAllowed() {
        return carPassAllowed;
    }

    public void setCarPassAllowed(boolean carPassAllowed) {
        this.carPassAllowed = carPassAllowed;
    }
}
