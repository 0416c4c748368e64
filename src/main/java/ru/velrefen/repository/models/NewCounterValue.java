/*
 * Holds a meter id and up to three tariff readings as strings, and is passed between Android
 * components as a Parcelable. The constructor that takes a Counter copies its last readings into
 * positions 1 up to the tariff count through setValue. Later, isValuesChanged compares the held
 * strings with that same Counter to tell whether anything new was entered. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import ru.velrefen.helpers.StringsHelper;

public final class NewCounterValue implements Parcelable {

    public static final Parcelable.Creator<NewCounterValue> CREATOR = new Parcelable.Creator<NewCounterValue>() {
        @Override
        public NewCounterValue createFromParcel(Parcel in) {
            return new NewCounterValue(in);
        }

        @Override
        public NewCounterValue[] newArray(int size) {
            return new NewCounterValue[size];
        }
    };

    private long meterId;

    private String value1;
    private String value2;
    private String value3;

    /**
     * If the counter has no last value, all three readings stay null. If it has more than three
     * tariffs, setValue drops the extra positions, so only the first three are kept.
     */
    public NewCounterValue(final Counter counter) {
        this.meterId = counter.getId();
        if (counter.getLastValue() != null) {
            for (int i = 0; i < counter.getTariffCount(); i++) {
                setValue(i + 1, counter.getLastValue().getValue(i + 1));
            }
        }
    }

    /**
     * Fields are read in the exact order writeToParcel writes them: the meter id, then value1 to
     * value3. Reordering either side scrambles restored objects.
     */
    public NewCounterValue(final Parcel in) {
        meterId = in.readLong();
        value1 = in.readString();
        value2 = in.readString();
        value3 = in.readString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeLong(meterId);
        dest.writeString(value1);
        dest.writeString(value2);
        dest.writeString(value3);
    }

    /**
     * Positions are 1-based, and a value for any position outside 1 to 3 is silently ignored.
     */
    public void setValue(final int position, final String value) {
        switch (position) {
            case 1:
                value1 = value;
                break;
            case 2:
                value2 = value;
                break;
            case 3:
                value3 = value;
                break;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public long getMeterId() {
        return meterId;
    }

    /**
     * A position outside 1 to 3 returns an empty string. A valid position that was never set
     * returns null.
     */
    public String getValue(final int position) {
        switch (position) {
            case 1:
                return value1;
            case 2:
                return value2;
            case 3:
                return value3;
        }
        return "";
    }

    /**
     * When a last value exists, each tariff is checked with StringsHelper.isValuesEqualsAsDouble.
     * When none exists, any non-empty entry counts as a change. For example, with two tariffs, no
     * last value, value1 null and value2 "5", the result is true. A tariff count of zero always
     * yields false.
     */
    public boolean isValuesChanged(final Counter counter) {
        if (counter.getLastValue() != null) {
            for (int i = 0; i < counter.getTariffCount(); i++) {
                if (!StringsHelper.isValuesEqualsAsDouble(counter.getLastValue().getValue(i + 1), getValue(i + 1))) return true;
            }
        } else {
            for (int i = 0; i < counter.getTariffCount(); i++) {
                if (!TextUtils.isEmpty(getValue(i + 1))) return true;
            }
        }
        return false;
    }
}
