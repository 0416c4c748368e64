/*
 * Holds a service category's name and passes it through a parcel as one string: writeToParcel
 * writes it and the protected Parcel constructor, called by CREATOR, reads it back. A null name is
 * written and read back as null.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The category a service belongs to.
 */
public class ServiceParent implements Parcelable {

    private String name;

    public String getName() {
        return name;
    }

    protected ServiceParent(Parcel in) {
        name = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ServiceParent> CREATOR = new Creator<ServiceParent>() {
        @Override
        public ServiceParent createFromParcel(Parcel in) {
            return new ServiceParent(in);
        }

        @Override
        public ServiceParent[] newArray(int size) {
            return new ServiceParent[size];
        }
    };
}
