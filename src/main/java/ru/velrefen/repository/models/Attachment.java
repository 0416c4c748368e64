package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file on the server (an invoice's receipt, a request's file field), opened or downloaded by
 * its url. Travels in Parcels inside Invoice.
 */
public class Attachment implements Parcelable {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    protected Attachment(Parcel in) {
        name = in.readString();
        url = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Attachment> CREATOR = new Creator<Attachment>() {
        @Override
        public Attachment createFromParcel(Parcel in) {
            return new Attachment(in);
        }

        @Override
        public Attachment[] newArray(int size) {
            return new Attachment[size];
        }
    };
}
