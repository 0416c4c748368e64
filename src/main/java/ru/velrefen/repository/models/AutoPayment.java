package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

import ru.velrefen.helpers.DatesHelper;

/**
 * Auto payment of a personal account. One with no id exists only in the app: it is created on
 * the server by the first payment made with rebill.
 */
public class AutoPayment implements Parcelable {

    /**
     * Server status string meaning the auto payment is active; isOn compares against it exactly.
     */
    public static final String AUTO_PAYMENT_STATUS_ON = "ON";

    private long id;
    private String status;
    private String email;
    private String nextPayDate;

    /**
     * Leaves id at 0 and status null, so isExistsOnServer and isOn both return false until values
     * arrive.
     */
    public AutoPayment() {
    }

    public long getId() {
        return id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getEmail() {
        return email;
    }

    public boolean isOn() {
        // Calling equals on the constant keeps a null status from throwing; null or "on" in lower
        // case both give false.
        return AUTO_PAYMENT_STATUS_ON.equals(status);
    }

    public boolean isExistsOnServer() {
        // An id of 0 means the server has not assigned one yet, for example a freshly built
        // AutoPayment().
        return id != 0;
    }

    public Date getNextPayDate() {
        // Parsed again from the stored string on every call by DatesHelper.initDates; nothing is
        // cached.
        return DatesHelper.initDates(nextPayDate);
    }

    /**
     * Reads id, status, email, nextPayDate in the same order writeToParcel writes them.
     */
    protected AutoPayment(Parcel in) {
        id = in.readLong();
        status = in.readString();
        email = in.readString();
        nextPayDate = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(status);
        dest.writeString(email);
        dest.writeString(nextPayDate);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AutoPayment> CREATOR = new Creator<AutoPayment>() {
        @Override
        public AutoPayment createFromParcel(Parcel in) {
            return new AutoPayment(in);
        }

        @Override
        public AutoPayment[] newArray(int size) {
            return new AutoPayment[size];
        }
    };

}
