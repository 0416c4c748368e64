package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * An account found in the external accounting system (AIS): its number and the address it
 * belongs to. Travels inside FindedAccount and RegistrationData parcels.
 */
public class AisAccount implements Parcelable {

    private String number;
    private String fullAddress;

    /**
     * Reads number then fullAddress, the order writeToParcel writes them.
     */
    protected AisAccount(Parcel in) {
        number = in.readString();
        fullAddress = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(fullAddress);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AisAccount> CREATOR = new Creator<AisAccount>() {
        @Override
        public AisAccount createFromParcel(Parcel in) {
            return new AisAccount(in);
        }

        @Override
        public AisAccount[] newArray(int size) {
            return new AisAccount[size];
        }
    };

    public String getFullAddress() {
        return fullAddress;
    }
}
