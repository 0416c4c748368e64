/*
 * Holds a user's contact record as a Realm object with a primary-key id, an image hash, a company
 * and a linked DebtInfo, and makes it Parcelable so User can write it into its own parcel. Public
 * accessors go through the realmGet$/realmSet$ methods so that a Realm proxy subclass can override
 * them for stored records.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_velrefen_repository_models_UserContactRealmProxyInterface;

public class UserContact extends RealmObject implements Parcelable,
        ru_velrefen_repository_models_UserContactRealmProxyInterface {

    @PrimaryKey
    private long id;
    private String imageHash;
    private String company;
    private DebtInfo debtorInfo;

    public UserContact() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads id, imageHash and company in the same order writeToParcel writes them; debtorInfo is
     * not in the parcel, so a rebuilt instance has it null.
     */
    protected UserContact(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readLong());
        realmSet$imageHash(in.readString());
        realmSet$company(in.readString());
    }

    /**
     * User's Parcel constructor reaches this through readParcelable to rebuild the nested contact.
     */
    public static final Creator<UserContact> CREATOR = new Creator<UserContact>() {
        @Override
        public UserContact createFromParcel(Parcel in) {
            return new UserContact(in);
        }

        @Override
        public UserContact[] newArray(int size) {
            return new UserContact[size];
        }
    };

    public long getId() {
        return realmGet$id();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(realmGet$id());
        dest.writeString(realmGet$imageHash());
        dest.writeString(realmGet$company());
    }

    public String getCompany() {
        return realmGet$company();
    }

    /**
     * Stored in the field debtorInfo; the public accessor names differ from the field name but
     * refer to the same value.
     */
    public void setDebtInfo(final DebtInfo debtInfo) {
        realmSet$debtorInfo(debtInfo);
    }

    public DebtInfo getDebtInfo() {
        return realmGet$debtorInfo();
    }

    // Realm proxy interface accessors
    public String realmGet$company() {
        return company;
    }

    public DebtInfo realmGet$debtorInfo() {
        return debtorInfo;
    }

    public long realmGet$id() {
        return id;
    }

    public String realmGet$imageHash() {
        return imageHash;
    }

    public void realmSet$company(String value) {
        company = value;
    }

    public void realmSet$debtorInfo(DebtInfo value) {
        debtorInfo = value;
    }

    public void realmSet$id(long value) {
        id = value;
    }

    public void realmSet$imageHash(String value) {
        imageHash = value;
    }
}
