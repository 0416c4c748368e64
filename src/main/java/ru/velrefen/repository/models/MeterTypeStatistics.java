/*
 * Parcelable holder with no fields. writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so a parcel round trip always yields a new empty instance.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Per-type meter statistics of an address. The app only carries them along.
 */
public class MeterTypeStatistics implements Parcelable {

    public MeterTypeStatistics() {
    }

    protected MeterTypeStatistics(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        // None of the contents is a file descriptor, so no content flags are reported.
        return 0;
    }

    /**
     * Android finds this static field by the name CREATOR when it reads a parcel, so renaming it
     * breaks unparcelling.
     */
    public static final Creator<MeterTypeStatistics> CREATOR = new Creator<MeterTypeStatistics>() {
        @Override
        public MeterTypeStatistics createFromParcel(Parcel in) {
            return new MeterTypeStatistics(in);
        }

        @Override
        public MeterTypeStatistics[] newArray(int size) {
            return new MeterTypeStatistics[size];
        }
    };

}
