/*
 * Holds the payment status of three accounts, total, repair and utilities, any of which may be
 * null. The debt checks report a debt only when an account is present and not paid. The object is
 * passed as a Parcelable, with the three statuses written and read in the same fixed order.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SummaryAccountsStatus implements Parcelable {
    private AccountPaymentStatus total;
    private AccountPaymentStatus repair;
    private AccountPaymentStatus utilities;

    /**
     * True if at least one of the three statuses is present. When all three are null, there is
     * nothing to show.
     */
    public boolean isAvailable() {
        return total != null || repair != null || utilities != null;
    }

    public SummaryAccountsStatus() {}

    public AccountPaymentStatus getTotal() {
        return total;
    }

    public AccountPaymentStatus getRepair() {
        return repair;
    }

    /**
     * A missing status counts as no debt. For example, total set to null returns false even when
     * repair or utilities is unpaid.
     */
    public boolean hasTotalDebt() {
        return total != null && !total.isPaid();
    }

    public boolean hasUtilitiesDebt() {
        return utilities != null && !utilities.isPaid();
    }

    public boolean hasRepairDebt() {
        return repair != null && !repair.isPaid();
    }

    public AccountPaymentStatus getUtilities() {
        return utilities;
    }

    /**
     * Reads total, repair and utilities in the order writeToParcel writes them. A null written by
     * writeParcelable comes back as null.
     */
    protected SummaryAccountsStatus(final Parcel in) {
        total = in.readParcelable(AccountPaymentStatus.class.getClassLoader());
        repair = in.readParcelable(AccountPaymentStatus.class.getClassLoader());
        utilities = in.readParcelable(AccountPaymentStatus.class.getClassLoader());
    }

    public static final Creator<SummaryAccountsStatus> CREATOR
            = new Creator<SummaryAccountsStatus>() {
        @Override
        public SummaryAccountsStatus createFromParcel(final Parcel in) {
            return new SummaryAccountsStatus(in);
        }

        @Override
        public SummaryAccountsStatus[] newArray(final int size) {
            return new SummaryAccountsStatus[size];
        }
    };

    @Override
    public void writeToParcel(final Parcel parcel, final int flags) {
        parcel.writeParcelable(total, flags);
        parcel.writeParcelable(repair, flags);
        parcel.writeParcelable(utilities, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
