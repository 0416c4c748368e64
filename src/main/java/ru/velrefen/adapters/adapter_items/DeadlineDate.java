package ru.velrefen.adapters.adapter_items;

import java.util.Date;

/**
 * The date the request is planned to be done by.
 */
public class DeadlineDate {

    private final Date deadlineDate;

    public DeadlineDate(Date deadlineDate) {
        this.deadlineDate = deadlineDate;
    }

    public Date getDeadlineDate() {
        return deadlineDate;
    }
}
