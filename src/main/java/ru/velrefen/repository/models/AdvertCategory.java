/*
 * Holds one news category: its id, name, private flag and optional attached file, plus a selected
 * flag the screen toggles. Equality and hashing both rest on id alone, so list and set lookups
 * match by id. The class round-trips through a Parcel by writing fields in one fixed order and
 * reading them back in that same order, and CREATOR rebuilds instances on the receiving side.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A news category. Two categories are equal when their ids match; the id -1 marks the "all" entry
 * the screen adds itself.
 */
public class AdvertCategory implements Parcelable {

    private long id;
    private String name;
    private boolean isPrivate;
    private AttachedFile file;
    /**
     * Marked transient, so field-based serialization skips it, yet writeToParcel still writes it,
     * so a selection survives passing the category between screens.
     */
    private transient boolean selected;

    /**
     * The "all" entry, id -1.
     */
    public AdvertCategory(String name) {
        this.id = -1;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public AttachedFile getFile() {
        return file;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }

    @Override
    public boolean equals(Object obj) {
        // Name, file and selected are ignored here: two categories built with the name-only
        // constructor both have id -1 and are equal.
        return obj instanceof AdvertCategory && id == ((AdvertCategory) obj).id;
    }

    @Override
    public int hashCode() {
        // Built from id alone to stay consistent with equals, so equal categories land in the same
        // hash bucket.
        return Long.hashCode(id);
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later read.
     */
    protected AdvertCategory(Parcel in) {
        id = in.readLong();
        name = in.readString();
        // Any non-zero byte reads back as true, matching the 1/0 written for booleans.
        isPrivate = in.readByte() != 0;
        file = in.readParcelable(AttachedFile.class.getClassLoader());
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeByte((byte) (isPrivate ? 1 : 0));
        dest.writeParcelable(file, flags);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<AdvertCategory> CREATOR = new Creator<AdvertCategory>() {
        @Override
        public AdvertCategory createFromParcel(Parcel in) {
            return new AdvertCategory(in);
        }

        @Override
        public AdvertCategory[] newArray(int size) {
            return new AdvertCategory[size];
        }
    };
}
