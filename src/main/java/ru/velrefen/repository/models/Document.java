/*
 * Holds one document's name, date, viewed flag and preview URL, all read-only after creation.
 * Instances come only from a Parcel here; writeToParcel and the Parcel constructor share one field
 * order, and CREATOR rebuilds them on the receiving side.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A document of the tenant or of the house. Passed to DocumentsListActivity as a Parcelable list.
 */
public class Document implements Parcelable {

    private String name;
    private String date;
    /**
     * Whether the tenant has opened the document; carried through a Parcel as a 1 or 0 byte.
     */
    private boolean viewedByClient;
    private String previewUrl;

    /**
     * Reads the fields in the order writeToParcel writes them.
     */
    protected Document(Parcel in) {
        // Order must match writeToParcel: name, date, viewed flag, previewUrl.
        name = in.readString();
        date = in.readString();
        viewedByClient = in.readByte() != 0;
        previewUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(date);
        // Booleans have no direct Parcel write here, so true becomes 1 and false becomes 0.
        dest.writeByte((byte) (viewedByClient ? 1 : 0));
        dest.writeString(previewUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Document> CREATOR = new Creator<Document>() {
        @Override
        public Document createFromParcel(Parcel in) {
            return new Document(in);
        }

        @Override
        public Document[] newArray(int size) {
            return new Document[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public boolean isViewedByClient() {
        return viewedByClient;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }
}
