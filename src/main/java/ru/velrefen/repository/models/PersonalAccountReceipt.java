package ru.velrefen.repository.models;

import java.util.Date;

import ru.velrefen.helpers.DatesHelper;

/**
 * A receipt of a personal account: its file and the date it was issued.
 */
public class PersonalAccountReceipt {

    private HashAttachment receiptFile;
    private String receiptDate;

    public HashAttachment getReceiptFile() {
        return receiptFile;
    }

    public void setReceiptFile(HashAttachment receiptFile) {
        this.receiptFile = receiptFile;
    }

    /**
     * Null when the receipt has no date, as for one built locally for a chosen month.
     */
    public Date getReceiptDate() {
        return DatesHelper.initDates(receiptDate);
    }

}
