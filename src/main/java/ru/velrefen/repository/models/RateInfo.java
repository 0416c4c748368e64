/*
 * Carries a rating across Android components as a Parcelable: writeToParcel writes the int and
 * then the string, and the Parcel constructor, reached through CREATOR, reads them back in that
 * same order.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A request's rating: whole stars and an optional comment.
 */
public class RateInfo implements Parcelable {

    private int value;
    private String comment;

    /**
     * Starts without a comment; it stays null until setComment, and a null comment is parcelled
     * and read back as null.
     */
    public RateInfo(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * The read order must match writeToParcel exactly, or the value and the comment are misread.
     */
    protected RateInfo(Parcel in) {
        value = in.readInt();
        comment = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(value);
        dest.writeString(comment);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<RateInfo> CREATOR = new Creator<RateInfo>() {
        @Override
        public RateInfo createFromParcel(Parcel in) {
            return new RateInfo(in);
        }

        @Override
        public RateInfo[] newArray(int size) {
            return new RateInfo[size];
        }
    };
}
