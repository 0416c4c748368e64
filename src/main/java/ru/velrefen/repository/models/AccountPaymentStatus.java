package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A debt block: what kind of payment it is, its addresses, the sum in currency units (negative is
 * a debt) and the Paymo terminal for paying it in bulk.
 */
public class AccountPaymentStatus implements Parcelable {

    private PaymentInfo.Type type;
    private List<ConfigurationItem> items;
    private double sum;
    private PaymentTerminalCommission paymoInfo;

    public PaymentInfo.Type getType() {
        return type;
    }

    public List<ConfigurationItem> getItems() {
        return items;
    }

    public double getSum() {
        return sum;
    }

    public PaymentTerminalCommission getPaymoInfo() {
        return paymoInfo;
    }

    /**
     * A sum of zero or more counts as paid.
     */
    public boolean isPaid() {
        return sum >= 0;
    }

    protected AccountPaymentStatus(Parcel in) {
        int tmpType = in.readInt();
        type = tmpType == -1 ? null : PaymentInfo.Type.values()[tmpType];
        items = in.createTypedArrayList(ConfigurationItem.CREATOR);
        sum = in.readDouble();
        paymoInfo = in.readParcelable(PaymentTerminalCommission.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type == null ? -1 : type.ordinal());
        dest.writeTypedList(items);
        dest.writeDouble(sum);
        dest.writeParcelable(paymoInfo, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountPaymentStatus> CREATOR = new Creator<AccountPaymentStatus>() {
        @Override
        public AccountPaymentStatus createFromParcel(Parcel in) {
            return new AccountPaymentStatus(in);
        }

        @Override
        public AccountPaymentStatus[] newArray(int size) {
            return new AccountPaymentStatus[size];
        }
    };

}
