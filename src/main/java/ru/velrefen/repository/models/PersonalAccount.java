package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The personal (billing) account of an address: balances, receipt delivery and auto payments for
 * utilities and for repair. Travels in Parcels on its own and inside ConfigurationItem.
 */
public class PersonalAccount implements Parcelable {

    private long id;
    private String number;
    private double utilitiesBalance;
    private double repairsBalance;
    private boolean hasUtilitiesReceipts;
    private boolean hasRepairsReceipts;
    private Boolean receiveReceiptByMail;
    private String receiptsEmail;
    private String newNotConfirmedReceiptsEmail;
    private String paymentInsurance;
    private String offerAutoPayUrl;
    private AutoPayment utilitiesAutoPayment;
    private AutoPayment repairsAutoPayment;

    /**
     * Reads the fields in the order writeToParcel writes them. receiveReceiptByMail is stored as a
     * presence byte, then its value.
     */
    protected PersonalAccount(Parcel in) {
        id = in.readLong();
        number = in.readString();
        utilitiesBalance = in.readDouble();
        repairsBalance = in.readDouble();
        hasUtilitiesReceipts = in.readByte() != 0;
        hasRepairsReceipts = in.readByte() != 0;
        receiveReceiptByMail = in.readByte() == 0 ? null : in.readByte() != 0;
        receiptsEmail = in.readString();
        newNotConfirmedReceiptsEmail = in.readString();
        paymentInsurance = in.readString();
        offerAutoPayUrl = in.readString();
        utilitiesAutoPayment = in.readParcelable(AutoPayment.class.getClassLoader());
        repairsAutoPayment = in.readParcelable(AutoPayment.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(number);
        dest.writeDouble(utilitiesBalance);
        dest.writeDouble(repairsBalance);
        dest.writeByte((byte) (hasUtilitiesReceipts ? 1 : 0));
        dest.writeByte((byte) (hasRepairsReceipts ? 1 : 0));
        if (receiveReceiptByMail == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeByte((byte) (receiveReceiptByMail ? 1 : 0));
        }
        dest.writeString(receiptsEmail);
        dest.writeString(newNotConfirmedReceiptsEmail);
        dest.writeString(paymentInsurance);
        dest.writeString(offerAutoPayUrl);
        dest.writeParcelable(utilitiesAutoPayment, flags);
        dest.writeParcelable(repairsAutoPayment, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PersonalAccount> CREATOR = new Creator<PersonalAccount>() {
        @Override
        public PersonalAccount createFromParcel(Parcel in) {
            return new PersonalAccount(in);
        }

        @Override
        public PersonalAccount[] newArray(int size) {
            return new PersonalAccount[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public double getUtilitiesBalance() {
        return utilitiesBalance;
    }

    public double getRepairsBalance() {
        return repairsBalance;
    }

    /**
     * The balance for UTILITIES or REPAIR; 0 for any other type.
     */
    public double getBalance(PaymentInfo.Type type) {
        if (type == PaymentInfo.Type.UTILITIES) {
            return utilitiesBalance;
        } else if (type == PaymentInfo.Type.REPAIR) {
            return repairsBalance;
        }
        return 0;
    }

    /**
     * The auto payment for UTILITIES or REPAIR; null when there is none or for any other type.
     */
    public AutoPayment getAutoPayment(PaymentInfo.Type type) {
        if (type == PaymentInfo.Type.UTILITIES) {
            return utilitiesAutoPayment;
        } else if (type == PaymentInfo.Type.REPAIR) {
            return repairsAutoPayment;
        }
        return null;
    }

    public boolean isHasUtilitiesReceipts() {
        return hasUtilitiesReceipts;
    }

    public boolean isHasRepairsReceipts() {
        return hasRepairsReceipts;
    }

    /**
     * Null when the server has no choice stored; callers treat that as paper mail.
     */
    public Boolean getReceiveReceiptByMail() {
        return receiveReceiptByMail;
    }

    public String getReceiptsEmail() {
        return receiptsEmail;
    }

    public String getNewNotConfirmedReceiptsEmail() {
        return newNotConfirmedReceiptsEmail;
    }

    public String getPaymentInsurance() {
        return paymentInsurance;
    }

    public String getOfferAutoPayUrl() {
        return offerAutoPayUrl;
    }
}
