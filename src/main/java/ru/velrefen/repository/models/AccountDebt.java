/*
 * A parcelable Realm model with no fields. Writing it to a Parcel writes nothing and reading it
 * back creates an empty instance, so only the number of entries carries over.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmModel;
import io.realm.annotations.RealmClass;

/**
 * One personal account's debt in DebtInfo.personalAccountDebts. The app only counts these entries.
 */
@RealmClass
public class AccountDebt implements RealmModel, Parcelable {

    /**
     * Realm needs a public no-argument constructor to create instances.
     */
    public AccountDebt() {
    }

    protected AccountDebt(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AccountDebt> CREATOR = new Creator<AccountDebt>() {
        @Override
        public AccountDebt createFromParcel(Parcel in) {
            return new AccountDebt(in);
        }

        @Override
        public AccountDebt[] newArray(int size) {
            return new AccountDebt[size];
        }
    };

}
