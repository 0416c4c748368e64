package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One free time range of a calendar day. Comes back from the time slot picker as a Parcelable.
 */
public class TimeSlot implements Parcelable {

    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /**
     * The range as the form and the picker show it, "09:00 – 10:00".
     */
    @Override
    public String toString() {
        return from + " – " + to;
    }

    protected TimeSlot(Parcel in) {
        from = in.readString();
        to = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(from);
        dest.writeString(to);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TimeSlot> CREATOR = new Creator<TimeSlot>() {
        @Override
        public TimeSlot createFromParcel(Parcel in) {
            return new TimeSlot(in);
        }

        @Override
        public TimeSlot[] newArray(int size) {
            return new TimeSlot[size];
        }
    };
}
