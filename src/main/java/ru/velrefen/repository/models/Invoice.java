/*
 * Holds one bill: its number, sum, status string, creation date, location, basis service or
 * request, receipt attachment and billed services. The raw status string is turned into a private
 * Status enum on each call, and that enum picks the shown text, the color and whether the bill can
 * be paid. Text and colors come from the application context via App.getContext. The nested
 * TicketBasis and the whole invoice travel through Parcels, written and read in one fixed field
 * order.
 */
package ru.velrefen.repository.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import java.util.Date;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

/**
 * A bill to the tenant, for a service (paymentServiceBasis) or a request (paymentTicketBasis).
 * The sum is in currency units. Passed to the payment screen as a Parcelable.
 */
public class Invoice implements Parcelable {

    /**
     * Constant names must equal the server's status strings exactly, since getStatus maps them
     * with valueOf; UNDEFINED covers null and unknown values.
     */
    private enum Status {
        PAYMENT_WAITING,
        PAID,
        ON_REJECTED_BY_CLIENT,
        UNDEFINED
    }

    /**
     * The request an invoice was issued for: its subject and service.
     */
    public static class TicketBasis implements Parcelable {

        private String subject;
        private Service service;

        public String getSubject() {
            return subject;
        }

        public Service getService() {
            return service;
        }

        /**
         * Reads subject then service, the order writeToParcel uses.
         */
        protected TicketBasis(Parcel in) {
            subject = in.readString();
            service = in.readParcelable(Service.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(subject);
            dest.writeParcelable(service, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TicketBasis> CREATOR = new Creator<TicketBasis>() {
            @Override
            public TicketBasis createFromParcel(Parcel in) {
                return new TicketBasis(in);
            }

            @Override
            public TicketBasis[] newArray(int size) {
                return new TicketBasis[size];
            }
        };
    }

    private long id;
    private String title;
    private String billNumber;
    /**
     * Stored as a double, so the value is binary floating point.
     */
    private double sum;
    private String status;
    /**
     * Kept as the server's string and parsed only when a Date is asked for.
     */
    private String createdDate;
    private String label;
    private String itemLocation;
    private Service paymentServiceBasis;
    private TicketBasis paymentTicketBasis;
    private Attachment attachment;
    private List<Service> billServices;

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getBillNumber() {
        return billNumber;
    }

    public double getSum() {
        return sum;
    }

    /**
     * Status names must match exactly. Any other string maps to UNDEFINED.
     */
    private Status getStatus() {
        // Enum.valueOf throws NullPointerException on null rather than IllegalArgumentException,
        // so null is handled before the try.
        if (status == null) {
            return Status.UNDEFINED;
        }
        try {
            // Matching is case-sensitive: "PAID" gives PAID, while "paid" throws and falls to
            // UNDEFINED.
            return Status.valueOf(status);
        } catch (IllegalArgumentException e) {
            return Status.UNDEFINED;
        }
    }

    /**
     * UNDEFINED gives an empty string.
     */
    public String getStatusStr() {
        // Resources come from the application context, so this works without a screen passed in.
        Context context = App.getContext();

        // UNDEFINED has no case and drops out of the switch to the empty string below.
        switch (getStatus()) {
            case PAYMENT_WAITING:
                return context.getString(R.string.invoice_status_payment_waiting);
            case PAID:
                return context.getString(R.string.invoice_status_paid);
            case ON_REJECTED_BY_CLIENT:
                return context.getString(R.string.invoice_status_rejected);
        }

        return "";
    }

    public int getStatusColor() {
        Context context = App.getContext();

        // Same mapping as getStatusStr: waiting, success and alert colors for the three known
        // statuses.
        switch (getStatus()) {
            case PAYMENT_WAITING:
                return ContextCompat.getColor(context, R.color.statuses_waiting);
            case PAID:
                return ContextCompat.getColor(context, R.color.statuses_success);
            case ON_REJECTED_BY_CLIENT:
                return ContextCompat.getColor(context, R.color.statuses_alert);
        }

        // Fallback for UNDEFINED, for example a null or unrecognized status string.
        return ContextCompat.getColor(context, R.color.on_bkg_main_basic);
    }

    public boolean canPay() {
        // Only a bill still waiting for payment can be paid; PAID, rejected and UNDEFINED all
        // return false.
        return getStatus() == Status.PAYMENT_WAITING;
    }

    public boolean isPaid() {
        return getStatus() == Status.PAID;
    }

    public Date getCreatedDateObject() {
        // Parsed anew from createdDate on each call by DatesHelper.initDates.
        return DatesHelper.initDates(createdDate);
    }

    /**
     * The creation date as shown on screen; empty when the invoice has no date.
     */
    public String getPeriodStr() {
        Date date = getCreatedDateObject();
        // A null parse result gives "" instead of passing null to the formatter.
        return date != null ? DatesHelper.getFormattedDate(date) : "";
    }

    public String getLabel() {
        return label;
    }

    public String getItemLocation() {
        return itemLocation;
    }

    public Service getPaymentServiceBasis() {
        return paymentServiceBasis;
    }

    public TicketBasis getPaymentTicketBasis() {
        return paymentTicketBasis;
    }

    public Attachment getAttachment() {
        return attachment;
    }

    public List<Service> getBillServices() {
        return billServices;
    }

    /**
     * Reads every field in the exact order writeToParcel writes them; a mismatch misreads all
     * later fields.
     */
    protected Invoice(Parcel in) {
        id = in.readLong();
        title = in.readString();
        billNumber = in.readString();
        sum = in.readDouble();
        status = in.readString();
        createdDate = in.readString();
        label = in.readString();
        itemLocation = in.readString();
        // Each nested Parcelable is read with its own class loader, and a null written earlier
        // reads back as null.
        paymentServiceBasis = in.readParcelable(Service.class.getClassLoader());
        paymentTicketBasis = in.readParcelable(TicketBasis.class.getClassLoader());
        attachment = in.readParcelable(Attachment.class.getClassLoader());
        // Pairs with writeTypedList below; a null list was written as a -1 length and comes back
        // as null.
        billServices = in.createTypedArrayList(Service.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(title);
        dest.writeString(billNumber);
        dest.writeDouble(sum);
        dest.writeString(status);
        dest.writeString(createdDate);
        dest.writeString(label);
        dest.writeString(itemLocation);
        dest.writeParcelable(paymentServiceBasis, flags);
        dest.writeParcelable(paymentTicketBasis, flags);
        dest.writeParcelable(attachment, flags);
        // Writes the list length then each Service, which createTypedArrayList reads back through
        // Service.CREATOR.
        dest.writeTypedList(billServices);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<Invoice> CREATOR = new Creator<Invoice>() {
        @Override
        public Invoice createFromParcel(Parcel in) {
            return new Invoice(in);
        }

        @Override
        public Invoice[] newArray(int size) {
            return new Invoice[size];
        }
    };

}
