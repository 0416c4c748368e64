/*
 * Holds one meter as received and passed between Android components: its identity, its type and
 * unit strings, its settings flags, and its last and pending readings as CounterData. The raw type
 * and unit strings are kept as they are and resolved on read. Type is matched against the
 * CounterType keys ignoring case, and unit is matched by exact enum name with METERS as the
 * fallback. The value-entry rules combine correctSettingsForAddValue, isNewValueRequired and
 * isInEditMode with whether a reading's settlement period passes DatesHelper.isNowMonth. Parceling
 * writes and reads the fields in one fixed order; newValue and isInEditMode are not parceled, so
 * they come back as null and false after a round trip.
 */
package ru.velrefen.repository.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

public class Counter implements Parcelable {

    /**
     * Identity used by equals and hashCode; two Counter objects with the same id are equal
     * whatever their other fields hold.
     */
    private long id;
    private boolean isNewValueRequired;
    /**
     * Raw type key, compared with the CounterType keys ignoring case by getType; it may match none
     * of them.
     */
    private String type;
    private String number;
    private String name;
    private boolean attorney;
    private String attorneyDeadline;
    private boolean correctSettingsForAddValue;
    /**
     * isSystem and tariffCount start as true and 1 only for objects not built from a Parcel; the
     * Parcel constructor replaces both with the stored values.
     */
    private boolean isSystem = true;
    private int tariffCount = 1;
    private String capacity;
    /**
     * Raw unit name, resolved to a CounterUnit by getUnit.
     */
    private String unit;
    private CounterData lastValue;
    /**
     * Pending reading being entered; isAvailableToEditNewValue checks it in preference to
     * lastValue. Like isInEditMode, it is not written to the Parcel.
     */
    private CounterData newValue;
    private boolean isInEditMode;

    // region DEFINITIONS

    public enum CounterType implements NamedType {
        /**
         * Each constant carries its lookup key, its name, full-name, icon and color resources, its
         * default unit, and the numbers returned by getFloorLength and getFractionLength; for
         * example, COLD gives 5 and 3 and ELECTRICITY gives 5 and 1.
         */
        COLD("ColdWater", R.string.counter_screen_counter_type_cold, R.string.counter_screen_counter_full_name_cold,
                R.drawable.ic_cold_water, R.color.counters_cold, CounterUnit.METERS, 5, 3),
        HOT("HotWater", R.string.counter_screen_counter_type_hot, R.string.counter_screen_counter_full_name_hot,
                R.drawable.ic_hot_water, R.color.counters_hot, CounterUnit.METERS, 5, 3),
        ELECTRICITY("Electricity", R.string.counter_screen_counter_type_el, R.string.counter_screen_counter_full_name_el,
                R.drawable.ic_electricity, R.color.counters_electricity, CounterUnit.KILOWATT_HOUR, 5, 1),
        HEAT("Heat", R.string.counter_screen_counter_type_heat, R.string.counter_screen_counter_full_name_heat,
                R.drawable.ic_heat, R.color.counters_heating, CounterUnit.GIGA_CALORIE, 5, 5),
        GAS("Gas", R.string.counter_screen_counter_type_gas, R.string.counter_screen_counter_full_name_gas,
                R.drawable.ic_gaz, R.color.counters_gas, CounterUnit.METERS, 5, 3);

        /**
         * Compared ignoring case by Counter.getType, so stored type strings need not match this
         * spelling exactly.
         */
        final String key;
        final int nameRes;
        final int fullNameRes;
        final int iconRes;
        final int colorRes;
        final CounterUnit defaultUnit;
        final int floorDefLength;
        final int fractionDefLength;

        CounterType(String key, int nameRes, int fullNameRes, int iconRes, int colorRes, CounterUnit defaultUnit, int floorDefLength, int fractionDefLength) {
            this.key = key;
            this.nameRes = nameRes;
            this.fullNameRes = fullNameRes;
            this.iconRes = iconRes;
            this.colorRes = colorRes;
            this.defaultUnit = defaultUnit;
            this.floorDefLength = floorDefLength;
            this.fractionDefLength = fractionDefLength;
        }

        public String getKey() {
            return key;
        }

        @Override
        public int getNameRes() {
            return nameRes;
        }

        public int getFullNameRes() {
            return fullNameRes;
        }

        public int getFloorLength() {
            return floorDefLength;
        }

        public int getFractionLength() {
            return fractionDefLength;
        }

        public CounterUnit getDefaultUnit() {
            return defaultUnit;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getColorRes() {
            return colorRes;
        }

    }

    public enum TariffType implements NamedType {
        ONE(R.string.counter_screen_tariff_1),
        TWO(R.string.counter_screen_tariff_2),
        THREE(R.string.counter_screen_tariff_3);

        final int nameRes;

        TariffType(int nameRes) {
            this.nameRes = nameRes;
        }

        @Override
        public int getNameRes() {
            return nameRes;
        }
    }

    public enum CounterUnit {
        METERS(R.string.counter_screen_unit_meters),
        GIGA_CALORIE(R.string.counter_screen_unit_gcalories),
        GIGA_JOULE(R.string.counter_screen_unit_gjoule),
        KILOWATT_HOUR(R.string.counter_screen_unit_kwatt);

        final int nameRes;

        CounterUnit(int nameRes) {
            this.nameRes = nameRes;
        }

        public int getNameRes() {
            return nameRes;
        }
    }

    // endregion

    // region GETTERS & SETTERS

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Returns null when the stored type string is null or matches no key.
     */
    public CounterType getType() {
        return getType(type);
    }

    public CounterData getLastValue() {
        return lastValue;
    }

    public void setLastValue(CounterData lastValue) {
        this.lastValue = lastValue;
    }

    /**
     * Without a last reading the status is a fixed no-value string; otherwise the text comes from
     * CounterData.getProcessedStatus, which is empty for an UNDEFINED status.
     */
    public String getStatus() {

        Context context = App.getContext();

        if (lastValue != null)
            return lastValue.getProcessedStatus();
        else
            return context.getString(R.string.counter_screen_status_no_value);
    }

    /**
     * True only when a last reading exists and its settlement period passes
     * DatesHelper.isNowMonth.
     */
    public boolean hasActualValue() {
        return lastValue != null && DatesHelper.isNowMonth(lastValue.getSettlementPeriod());
    }

    public int getTariffCount() {
        return tariffCount;
    }

    public String getCapacity() {
        return capacity;
    }

    /**
     * valueOf matches names exactly, unlike getType, which ignores case. A missing or
     * unrecognised name falls back to METERS.
     */
    public CounterUnit getUnit() {
        try {
            return CounterUnit.valueOf(unit);
        } catch (IllegalArgumentException | NullPointerException e) {
            return CounterUnit.METERS;
        }
    }

    public boolean isCorrectSettingsForAddValue() {
        return correctSettingsForAddValue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    /**
     * Joins the number-sign string and the number with one space under a fixed Locale.US format; a
     * null number is printed as the text null by String.format.
     */
    public String getNumberText() {
        return String.format(Locale.US, "%s %s", App.getContext().getString(R.string.number_sign), number);
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public boolean isAttorney() {
        return attorney;
    }

    public Date getAttorneyDeadlineObject() {
        return DatesHelper.initDates(attorneyDeadline);
    }

    public boolean isSystem() {
        return isSystem;
    }

    public String getName() {
        return name;
    }

    public boolean isNewValueRequired() {
        return isNewValueRequired;
    }

    /**
     * A null argument leaves the flag unchanged. Otherwise the flag becomes true only when the
     * settings allow adding a value and there is no reading for the current month, meaning
     * lastValue is missing or its settlement period fails DatesHelper.isNowMonth.
     */
    public void setNewValueRequired(MeterIndicationDates meterIndicationDates) {
        if (meterIndicationDates != null) {
            boolean noValueThisMonth = lastValue == null || !DatesHelper.isNowMonth(lastValue.getSettlementPeriod());
            setNewValueRequired(correctSettingsForAddValue && noValueThisMonth);
        }
    }

    public void setNewValueRequired(boolean newValueRequired) {
        isNewValueRequired = newValueRequired;
    }

    // endregion

    @Override
    public boolean equals(Object obj) {
        // Equality by id alone; hashCode below derives from the same id, so the two stay
        // consistent.
        return (obj instanceof Counter) && id == ((Counter) obj).id;
    }

    @Override
    public int hashCode() {
        // The cast keeps only the low 32 bits of the id, so distinct ids can share a hash, but
        // equal ids always hash alike.
        return (int) id;
    }

    /**
     * Scans the five constants in declaration order, comparing getKey ignoring case. A null or
     * unknown value returns null, since equalsIgnoreCase is false for a null argument.
     */
    public static CounterType getType(String value) {

        for (CounterType counterType : CounterType.values())
            if (counterType.getKey().equalsIgnoreCase(value))
                return counterType;

        return null;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; adding, removing or
     * reordering a field on one side without the other shifts every later read. newValue and
     * isInEditMode keep their defaults of null and false.
     */
    protected Counter(Parcel in) {
        id = in.readLong();
        isNewValueRequired = in.readByte() != 0;
        type = in.readString();
        number = in.readString();
        name = in.readString();
        attorney = in.readByte() != 0;
        attorneyDeadline = in.readString();
        correctSettingsForAddValue = in.readByte() != 0;
        isSystem = in.readByte() != 0;
        tariffCount = in.readInt();
        capacity = in.readString();
        unit = in.readString();
        lastValue = in.readParcelable(CounterData.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeByte((byte) (isNewValueRequired ? 1 : 0));
        dest.writeString(type);
        dest.writeString(number);
        dest.writeString(name);
        dest.writeByte((byte) (attorney ? 1 : 0));
        dest.writeString(attorneyDeadline);
        dest.writeByte((byte) (correctSettingsForAddValue ? 1 : 0));
        dest.writeByte((byte) (isSystem ? 1 : 0));
        dest.writeInt(tariffCount);
        dest.writeString(capacity);
        dest.writeString(unit);
        dest.writeParcelable(lastValue, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Counter> CREATOR = new Creator<Counter>() {
        @Override
        public Counter createFromParcel(Parcel in) {
            return new Counter(in);
        }

        @Override
        public Counter[] newArray(int size) {
            return new Counter[size];
        }
    };

    public CounterData getNewValue() {
        return newValue;
    }

    public void setNewValue(CounterData newValue) {
        this.newValue = newValue;
    }

    public boolean isInEditMode() {
        return isInEditMode;
    }

    public void setInEditMode(boolean inEditMode) {
        isInEditMode = inEditMode;
    }

    /**
     * Any one of three conditions opens the value for change: edit mode, the new-value-required
     * flag, or a current-month reading found by isAvailableToEditNewValue.
     */
    public boolean isAvailableToChangeValue() {
        return (isInEditMode || isNewValueRequired || isAvailableToEditNewValue());
    }

    private boolean isAvailableToEditNewValue() {
        boolean allowedToChange = false;

        // A pending newValue takes priority; lastValue is checked only when there is no pending
        // reading.
        CounterData data = newValue == null ? lastValue : newValue;

        // Allowed only when the settings permit adding values and the chosen reading's settlement
        // period passes DatesHelper.isNowMonth; with no reading at all the result stays false.
        if (correctSettingsForAddValue && data != null && DatesHelper.isNowMonth(data.getSettlementPeriod()))
            allowedToChange = true;

        return allowedToChange;
    }

}
