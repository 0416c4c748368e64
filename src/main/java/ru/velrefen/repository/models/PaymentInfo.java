package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import ru.velrefen.R;

/**
 * What is being paid and how much, passed from the screens to the payment sheet and the payment
 * widget.
 *
 * The balance keeps the number it was given, in one of two units: the screens pass server amounts
 * as Double or Float currency units (negative is a debt), and the payment sheet passes the typed
 * sum as a Long in hundredths. getAbsoluteBalance gives hundredths in both cases.
 */
public class PaymentInfo implements Parcelable {

    /**
     * Ordinals are sent in push bundles, and names go to the server as serviceType.
     */
    public enum Type {
        UTILITIES(R.string.payment_type_utilities),
        REPAIR(R.string.payment_type_repair),
        UTILITIES_WITH_INSURANCE(R.string.payment_type_utilities),
        BULK_TOTAL_PAYMENT(R.string.payment_screen_bulk),
        BULK_UTILITIES_PAYMENT(R.string.payment_type_utilities),
        BULK_REPAIR_PAYMENT(R.string.payment_type_repair),
        INVOICE(R.string.payment);

        final int descriptionResId;

        Type(int descriptionResId) {
            this.descriptionResId = descriptionResId;
        }

        public int getDescriptionResId() {
            return descriptionResId;
        }
    }

    private Type serviceType;
    private Number balance;
    private boolean rebill;
    private String email;

    public PaymentInfo() {
    }

    public Type getServiceType() {
        return serviceType;
    }

    public void setServiceType(Type serviceType) {
        this.serviceType = serviceType;
    }

    public Number getBalance() {
        return balance;
    }

    public void setBalance(Number balance) {
        this.balance = balance;
    }

    public boolean isBalanceNegative() {
        return balance != null && balance.doubleValue() < 0;
    }

    /**
     * The balance without its sign, in hundredths: 1500.5 and -1500.5 give 150050, and a Long
     * 150050 stays 150050. An unset balance gives 0.
     */
    public long getAbsoluteBalance() {
        if (balance == null) {
            return 0;
        }
        if (balance instanceof Long || balance instanceof Integer) {
            return Math.abs(balance.longValue());
        }
        return Math.round(Math.abs(balance.doubleValue()) * 100);
    }

    public boolean getRebill() {
        return rebill;
    }

    public void setRebill(boolean rebill) {
        this.rebill = rebill;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * The type is written as its ordinal, -1 for none; the balance keeps its boxed class.
     */
    protected PaymentInfo(Parcel in) {
        int type = in.readInt();
        serviceType = type == -1 ? null : Type.values()[type];
        balance = (Number) in.readValue(Number.class.getClassLoader());
        rebill = in.readByte() != 0;
        email = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serviceType == null ? -1 : serviceType.ordinal());
        dest.writeValue(balance);
        dest.writeByte((byte) (rebill ? 1 : 0));
        dest.writeString(email);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PaymentInfo> CREATOR = new Creator<PaymentInfo>() {
        @Override
        public PaymentInfo createFromParcel(Parcel in) {
            return new PaymentInfo(in);
        }

        @Override
        public PaymentInfo[] newArray(int size) {
            return new PaymentInfo[size];
        }
    };

}
