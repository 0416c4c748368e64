/*
 * Wraps one location string that is written to and read back from a Parcel. CREATOR rebuilds it
 * through the protected Parcel constructor, the only constructor declared.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The address of a configuration item, as one line of text. Travels in Parcels inside
 * ConfigurationItem.
 */
public class Address implements Parcelable {

    private String location;

    public String getLocation() {
        return location;
    }

    protected Address(Parcel in) {
        // Reads the one string that writeToParcel wrote, so a null location comes back as null.
        location = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
