/*
 * Holds the day-of-month window in which readings for one meter type can be submitted, and turns
 * it into concrete dates and a check against today. The from and to values are plain day numbers;
 * when from is not before to, the window wraps into the following month. Instances come only from
 * a Parcel, and setFrom and setTo can change the days afterwards.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Calendar;
import java.util.Date;

public class MeterIndicationDate implements Parcelable {

    private int meterDateIndicationFrom;
    private int meterDateIndicationTo;
    private String meterType;

    protected MeterIndicationDate(Parcel in) {
        meterDateIndicationFrom = in.readInt();
        meterDateIndicationTo = in.readInt();
        meterType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(meterDateIndicationFrom);
        dest.writeInt(meterDateIndicationTo);
        dest.writeString(meterType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public int getFrom() {
        return meterDateIndicationFrom;
    }

    /**
     * Starts from the current date and time and replaces only the day of month. Calendar is
     * lenient by default, so a day past the month's end rolls into the next month; day 31 in a
     * 30-day month gives the 1st of the next month.
     */
    public Date getFromDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, meterDateIndicationFrom);

        return calendar.getTime();
    }

    public Date getToDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, meterDateIndicationTo);

        // A from day on or after the to day puts the end in the next month; for example, from 20
        // to 5 gives the 5th of next month. Equal days, the whole-month case, also land one month
        // on, and December rolls to January of the following year.
        if (meterDateIndicationFrom >= meterDateIndicationTo) {
            int month = calendar.get(Calendar.MONTH);
            if (month == Calendar.DECEMBER) {
                calendar.set(Calendar.YEAR, calendar.get(Calendar.YEAR) + 1);
                calendar.set(Calendar.MONTH, Calendar.JANUARY);
            } else {
                calendar.set(Calendar.MONTH, month + 1);
            }
            return calendar.getTime();
        }

        return calendar.getTime();
    }

    public void setFrom(int meterDateIndicationFrom) {
        this.meterDateIndicationFrom = meterDateIndicationFrom;
    }

    public int getTo() {
        return meterDateIndicationTo;
    }

    public void setTo(int meterDateIndicationTo) {
        this.meterDateIndicationTo = meterDateIndicationTo;
    }

    public boolean allMonthPeriod() {
        return meterDateIndicationFrom == meterDateIndicationTo;
    }

    /**
     * Equal from and to days mean the whole month is open. Otherwise today must lie between from
     * and to, both days included; a from day after the to day wraps into the next month, as in
     * getToDate.
     */
    public boolean isNowAppropriate() {

        int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        return allMonthPeriod() || (getFrom() < getTo()
                ? currentDay >= getFrom() && currentDay <= getTo()
                : currentDay >= getFrom() || currentDay <= getTo());

    }

    /**
     * Resolved through Counter.getType, so an unknown or null type string gives null.
     */
    public Counter.CounterType getMeterType() {
        return Counter.getType(meterType);
    }

    public static final Creator<MeterIndicationDate> CREATOR = new Creator<MeterIndicationDate>() {
        @Override
        public MeterIndicationDate createFromParcel(Parcel in) {
            return new MeterIndicationDate(in);
        }

        @Override
        public MeterIndicationDate[] newArray(int size) {
            return new MeterIndicationDate[size];
        }
    };
}
