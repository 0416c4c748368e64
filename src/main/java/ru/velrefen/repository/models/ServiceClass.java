/*
 * Holds a service's class name and moves it through a parcel: writeToParcel writes the one string
 * and the protected Parcel constructor, reached through CREATOR, reads it back. The only
 * constructor is this protected parcel one.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The class of a service; the name "КПП" marks a pass (KPP) service.
 */
public class ServiceClass implements Parcelable {

    private String name;

    public String getName() {
        return name;
    }

    protected ServiceClass(Parcel in) {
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

    public static final Creator<ServiceClass> CREATOR = new Creator<ServiceClass>() {
        @Override
        public ServiceClass createFromParcel(Parcel in) {
            return new ServiceClass(in);
        }

        @Override
        public ServiceClass[] newArray(int size) {
            return new ServiceClass[size];
        }
    };
}
