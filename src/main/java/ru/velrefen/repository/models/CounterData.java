/*
 * Holds one meter reading with up to three slots, each with a value, display value, consumption,
 * display consumption and minimum value, plus the received date, a status string, a settlement
 * period and a source. The slot accessors map slot numbers 1 to 3 onto the numbered fields. The
 * status string is turned into a MeterValueStatus, and from there into user-facing text and
 * colors. The copy constructor and the Parcel constructor both fill every field, and the Parcel
 * read order must mirror writeToParcel.
 */
package ru.velrefen.repository.models;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import java.util.Date;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

public class CounterData implements Parcelable {

    /**
     * Names the status string is matched against exactly in getStatus; UNDEFINED is also the
     * result for unknown or null strings.
     */
    public enum MeterValueStatus {
        PROCESSING,
        PROCESSED,
        WITHOUT_SYNC,
        UNDEFINED
    }

    private int id;
    private String value1;
    private String value2;
    private String value3;
    private String displayValue1;
    private String displayValue2;
    private String displayValue3;
    private String consumptionValue1;
    private String consumptionValue2;
    private String consumptionValue3;
    private String displayConsumptionValue1;
    private String displayConsumptionValue2;
    private String displayConsumptionValue3;
    private String minValue1;
    private String minValue2;
    private String minValue3;
    private String receivedDate;
    private String status;
    /**
     * Year and month pair, turned into a Date only by getSettlementPeriod.
     */
    private SettlementPeriod settlementPeriod;
    private String source;

    public CounterData() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    /**
     * Copies each field. Strings are immutable, but settlementPeriod is assigned by reference, so
     * the copy and the original share one SettlementPeriod object.
     */
    public CounterData(CounterData objectToCopy) {
        this.id = objectToCopy.id;
        this.value1 = objectToCopy.value1;
        this.value2 = objectToCopy.value2;
        this.value3 = objectToCopy.value3;
        this.displayValue1 = objectToCopy.displayValue1;
        this.displayValue2 = objectToCopy.displayValue2;
        this.displayValue3 = objectToCopy.displayValue3;
        this.consumptionValue1 = objectToCopy.consumptionValue1;
        this.consumptionValue2 = objectToCopy.consumptionValue2;
        this.consumptionValue3 = objectToCopy.consumptionValue3;
        this.displayConsumptionValue1 = objectToCopy.displayConsumptionValue1;
        this.displayConsumptionValue2 = objectToCopy.displayConsumptionValue2;
        this.displayConsumptionValue3 = objectToCopy.displayConsumptionValue3;
        this.minValue1 = objectToCopy.minValue1;
        this.minValue2 = objectToCopy.minValue2;
        this.minValue3 = objectToCopy.minValue3;
        this.receivedDate = objectToCopy.receivedDate;
        this.status = objectToCopy.status;
        this.settlementPeriod = objectToCopy.settlementPeriod;
        this.source = objectToCopy.source;
    }

    /**
     * Status names must match exactly. Any other string, or none, maps to UNDEFINED.
     */
    public MeterValueStatus getStatus() {
        try {
            return MeterValueStatus.valueOf(status);
        } catch (IllegalArgumentException | NullPointerException e) {
            return MeterValueStatus.UNDEFINED;
        }
    }

    /**
     * PROCESSING and WITHOUT_SYNC show the same processing text and PROCESSED shows its own text;
     * UNDEFINED falls out of the switch and yields an empty string.
     */
    public String getProcessedStatus() {
        Context context = App.getContext();

        switch (getStatus()) {
            case PROCESSING:
            case WITHOUT_SYNC:
                return context.getString(R.string.counter_screen_status_processing);
            case PROCESSED:
                return context.getString(R.string.counter_screen_status_processed);
        }

        return "";
    }

    /**
     * Uses the same grouping as getProcessedStatus: PROCESSING and WITHOUT_SYNC give the success
     * color, PROCESSED gives the basic color, and UNDEFINED reaches the waiting color after the
     * switch.
     */
    public int getProcessedColor() {

        Context context = App.getContext();

        switch (getStatus()) {
            case PROCESSING:
            case WITHOUT_SYNC:
                return ContextCompat.getColor(context, R.color.statuses_success);
            case PROCESSED:
                return ContextCompat.getColor(context, R.color.on_bkg_main_basic);
        }

        return ContextCompat.getColor(context, R.color.statuses_waiting);
    }

    /**
     * A slot number outside 1 to 3 gives an empty string, while a slot that was never filled
     * gives null.
     */
    public String getValue(int slot) {
        switch (slot) {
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
     * Follows the same slot rule as getValue: slots 1 to 3 return their field, possibly null, and
     * any other slot returns an empty string.
     */
    public String getDisplayValue(int slot) {
        switch (slot) {
            case 1:
                return displayValue1;
            case 2:
                return displayValue2;
            case 3:
                return displayValue3;
        }

        return "";
    }

    /**
     * Follows the same slot rule as getValue, with an empty string for slots outside 1 to 3.
     */
    public String getMinValue(int slot) {
        switch (slot) {
            case 1:
                return minValue1;
            case 2:
                return minValue2;
            case 3:
                return minValue3;
        }

        return "";
    }

    /**
     * Slots outside 1 to 3 match no case, so the call stores nothing and raises no error.
     */
    public void setMinValue(int slot, String value) {
        switch (slot) {
            case 1:
                minValue1 = value;
                break;
            case 2:
                minValue2 = value;
                break;
            case 3:
                minValue3 = value;
                break;
        }
    }

    public void setSettlementPeriod(SettlementPeriod settlementPeriod) {
        this.settlementPeriod = settlementPeriod;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    /**
     * Builds the first day of the settlement month through DatesHelper.getDay, passing the stored
     * month minus one, so a stored month of 1 is passed as 0. A missing settlement period gives
     * null, and Counter passes that result on to DatesHelper.isNowMonth.
     */
    public Date getSettlementPeriod() {

        return settlementPeriod == null ? null :
                DatesHelper.getDay(settlementPeriod.getYear(), settlementPeriod.getMonth() - 1, 1);
    }

    /**
     * Like setMinValue, this ignores slots outside 1 to 3.
     */
    public void setValue(int slot, String value) {
        switch (slot) {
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

    public Date getReceivedDateObject() {
        return DatesHelper.initDates(receivedDate);
    }

    /**
     * Follows the same slot rule as getValue, with an empty string for slots outside 1 to 3.
     */
    public String getDisplayConsumption(int slot) {
        switch (slot) {
            case 1:
                return displayConsumptionValue1;
            case 2:
                return displayConsumptionValue2;
            case 3:
                return displayConsumptionValue3;
        }

        return "";
    }

    /**
     * Reads in the exact order of writeToParcel, with settlementPeriod read as a nested Parcelable
     * between status and source; any change to one side must be made to the other.
     */
    protected CounterData(Parcel in) {
        id = in.readInt();
        value1 = in.readString();
        value2 = in.readString();
        value3 = in.readString();
        displayValue1 = in.readString();
        displayValue2 = in.readString();
        displayValue3 = in.readString();
        consumptionValue1 = in.readString();
        consumptionValue2 = in.readString();
        consumptionValue3 = in.readString();
        displayConsumptionValue1 = in.readString();
        displayConsumptionValue2 = in.readString();
        displayConsumptionValue3 = in.readString();
        minValue1 = in.readString();
        minValue2 = in.readString();
        minValue3 = in.readString();
        receivedDate = in.readString();
        status = in.readString();
        settlementPeriod = in.readParcelable(SettlementPeriod.class.getClassLoader());
        source = in.readString();
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(value1);
        dest.writeString(value2);
        dest.writeString(value3);
        dest.writeString(displayValue1);
        dest.writeString(displayValue2);
        dest.writeString(displayValue3);
        dest.writeString(consumptionValue1);
        dest.writeString(consumptionValue2);
        dest.writeString(consumptionValue3);
        dest.writeString(displayConsumptionValue1);
        dest.writeString(displayConsumptionValue2);
        dest.writeString(displayConsumptionValue3);
        dest.writeString(minValue1);
        dest.writeString(minValue2);
        dest.writeString(minValue3);
        dest.writeString(receivedDate);
        dest.writeString(status);
        dest.writeParcelable(settlementPeriod, flags);
        dest.writeString(source);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CounterData> CREATOR = new Creator<CounterData>() {
        @Override
        public CounterData createFromParcel(Parcel in) {
            return new CounterData(in);
        }

        @Override
        public CounterData[] newArray(int size) {
            return new CounterData[size];
        }
    };

    public String getSource() {
        return source;
    }
}
