/*
 * Wraps one Counter with a list of its CounterData readings and a hasMore flag, and carries all
 * three through a Parcel in a fixed order.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MeterData implements Parcelable {

    private Counter meter;
    private boolean hasMore;
    private List<CounterData> values;

    public MeterData() {
    }

    public Counter getMeter() {
        return meter;
    }

    public List<CounterData> getValues() {
        return values;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * Reads the meter, the flag and the readings in the order writeToParcel writes them; a null
     * array yields an empty list, so values is never null after unparceling.
     */
    protected MeterData(Parcel in) {
        meter = in.readParcelable(Counter.class.getClassLoader());
        hasMore = in.readByte() != 0;

        values = new ArrayList<>();
        Parcelable[] list = in.readParcelableArray(CounterData.class.getClassLoader());
        if (list != null)
            for (Parcelable p : list)
                values.add((CounterData) p);

    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(meter, flags);
        parcel.writeByte((byte) (hasMore ? 1 : 0));
        // values must be non-null here, since toArray is called on it. The list goes out as a
        // typed array and comes back as Parcelable elements, each cast to CounterData.
        parcel.writeParcelableArray(values.toArray(new CounterData[values.size()]), flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MeterData> CREATOR = new Creator<MeterData>() {
        @Override
        public MeterData createFromParcel(Parcel in) {
            return new MeterData(in);
        }

        @Override
        public MeterData[] newArray(int size) {
            return new MeterData[size];
        }
    };
}
