/*
 * Holds a settlement period as a year and a month, and passes it between Android components as a
 * Parcelable.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SettlementPeriod implements Parcelable {

    private int year;
    private int month;

    public SettlementPeriod(final int year, final int month) {
        this.year = year;
        this.month = month;
    }

    /**
     * Reads year and then month, the same order writeToParcel writes them. Swapping one side alone
     * would exchange the two values.
     */
    protected SettlementPeriod(final Parcel in) {
        year = in.readInt();
        month = in.readInt();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeInt(year);
        dest.writeInt(month);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }


    public static final Creator<SettlementPeriod> CREATOR = new Creator<SettlementPeriod>() {
        @Override
        public SettlementPeriod createFromParcel(final Parcel in) {
            return new SettlementPeriod(in);
        }

        @Override
        public SettlementPeriod[] newArray(final int size) {
            return new SettlementPeriod[size];
        }
    };

}
