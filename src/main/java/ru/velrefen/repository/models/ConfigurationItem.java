/*
 * Represents one tenant address together with its personal account, owner flag, meter counters and
 * meter reading dates. As a RealmObject it is stored by its id primary key, and as a Parcelable it
 * carries nested Address, PersonalAccount and MeterIndicationDates objects through the same
 * ordered write and read. It also serves as a drop-down entry, labelled by the address location
 * or, failing that, the name. Only personalAccount can be changed after creation.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A tenant's address (configuration item) with its personal account. Passed between screens as a
 * Parcelable, and the user's base item is cached in Realm under its id.
 */
public class ConfigurationItem extends RealmObject implements Parcelable, NamedDropDownType {

    /**
     * Realm holds at most one stored record per id value.
     */
    @PrimaryKey
    private long id;
    private String name;
    private Address address;
    private PersonalAccount personalAccount;
    private boolean owner;
    private boolean ableSendMetersEmail;
    private int metersWithoutValuesCount;
    private MeterIndicationDates meterIndicationDates;

    /**
     * Realm needs a public no-argument constructor to create RealmObject instances.
     */
    public ConfigurationItem() {
    }

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected ConfigurationItem(Parcel in) {
        id = in.readLong();
        name = in.readString();
        // Nested Parcelables are read with their own class loader; a null written on the other
        // side reads back as null.
        address = in.readParcelable(Address.class.getClassLoader());
        personalAccount = in.readParcelable(PersonalAccount.class.getClassLoader());
        // The two booleans go through single bytes, 1 for true and 0 for false, in the same order
        // as writeToParcel.
        owner = in.readByte() != 0;
        ableSendMetersEmail = in.readByte() != 0;
        // Read as an int between the two flags and the dates; the position must match
        // writeToParcel exactly.
        metersWithoutValuesCount = in.readInt();
        meterIndicationDates = in.readParcelable(MeterIndicationDates.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeParcelable(address, flags);
        dest.writeParcelable(personalAccount, flags);
        dest.writeByte((byte) (owner ? 1 : 0));
        dest.writeByte((byte) (ableSendMetersEmail ? 1 : 0));
        dest.writeInt(metersWithoutValuesCount);
        dest.writeParcelable(meterIndicationDates, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ConfigurationItem> CREATOR = new Creator<ConfigurationItem>() {
        @Override
        public ConfigurationItem createFromParcel(Parcel in) {
            return new ConfigurationItem(in);
        }

        @Override
        public ConfigurationItem[] newArray(int size) {
            return new ConfigurationItem[size];
        }
    };

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public Address getAddress() {
        return address;
    }

    public PersonalAccount getPersonalAccount() {
        return personalAccount;
    }

    /**
     * The only setter, letting the personal account be replaced after load without rebuilding the
     * item.
     */
    public void setPersonalAccount(PersonalAccount personalAccount) {
        this.personalAccount = personalAccount;
    }

    public boolean isOwner() {
        return owner;
    }

    public boolean isAbleSendMetersEmail() {
        return ableSendMetersEmail;
    }

    public int getMetersWithoutValuesCount() {
        return metersWithoutValuesCount;
    }

    public MeterIndicationDates getMeterIndicationDates() {
        return meterIndicationDates;
    }

    /**
     * The address's location in a drop-down list of addresses; the name when no address came.
     */
    @Override
    public String getLabel() {
        // For example an item with an address returns address.getLocation(); with a null address
        // it returns name instead.
        return address != null ? address.getLocation() : name;
    }

    @Override
    public String getSubLabel() {
        // Entries show only one line of text.
        return null;
    }
}
