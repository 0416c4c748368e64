/*
 * Parcelable data of one payment terminal. The class has no setters, and its only constructor
 * reads a Parcel in the order writeToParcel writes: id, commission, minCommission, offerUrl.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Paymo terminal of a payment: its id, commission rate in hundredths of a percent, minimum
 * commission in hundredths of the currency unit, and the offer page.
 */
public class PaymentTerminalCommission implements Parcelable {

    private long id;
    /**
     * Boxed so that a missing rate or minimum stays null instead of reading as 0.
     */
    private Long commission;
    private Long minCommission;
    private String offerUrl;

    public long getId() {
        return id;
    }

    public Long getCommission() {
        return commission;
    }

    public Long getMinCommission() {
        return minCommission;
    }

    public String getOfferUrl() {
        return offerUrl;
    }

    protected PaymentTerminalCommission(Parcel in) {
        id = in.readLong();
        // readValue pairs with writeValue, which stores a type tag first, so a null commission
        // comes back as null.
        commission = (Long) in.readValue(Long.class.getClassLoader());
        minCommission = (Long) in.readValue(Long.class.getClassLoader());
        offerUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must keep the constructor's order exactly; swapping two writes would shift every later
        // read.
        dest.writeLong(id);
        dest.writeValue(commission);
        dest.writeValue(minCommission);
        dest.writeString(offerUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentTerminalCommission> CREATOR = new Creator<PaymentTerminalCommission>() {
        @Override
        public PaymentTerminalCommission createFromParcel(Parcel in) {
            return new PaymentTerminalCommission(in);
        }

        @Override
        public PaymentTerminalCommission[] newArray(int size) {
            return new PaymentTerminalCommission[size];
        }
    };

}
