/*
 * Describes one file either on the server or picked on the device, with fileName and value set
 * afterwards through setters. The uri is excluded from JSON but still written to and read from a
 * Parcel, so a picked file survives travel between screens. writeToParcel and the Parcel
 * constructor handle the six fields in one shared order.
 */
package ru.velrefen.repository.models;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A file on the server (name, url, previewUrl) or one the user picked on the device (uri) to be
 * sent with a request.
 */
public class AttachedFile implements Parcelable {

    private String name;
    private String url;
    private String previewUrl;
    /**
     * The picked file on the device; Gson leaves it out.
     */
    private transient Uri uri;
    private String fileName;
    private String value;

    /**
     * Only uri is set; name, url, previewUrl, fileName and value stay null until a setter or
     * parcel fills them.
     */
    public AttachedFile(Uri uri) {
        this.uri = uri;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public Uri getUri() {
        return uri;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * Reads in the exact order writeToParcel writes: name, url, previewUrl, uri, fileName, value.
     */
    protected AttachedFile(Parcel in) {
        name = in.readString();
        url = in.readString();
        previewUrl = in.readString();
        // Uri is itself Parcelable, so it needs its own class loader; a null uri written earlier
        // reads back as null.
        uri = in.readParcelable(Uri.class.getClassLoader());
        fileName = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(previewUrl);
        // Written despite being transient, since Parcel handling does not look at that keyword.
        dest.writeParcelable(uri, flags);
        dest.writeString(fileName);
        dest.writeString(value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AttachedFile> CREATOR = new Creator<AttachedFile>() {
        @Override
        public AttachedFile createFromParcel(Parcel in) {
            return new AttachedFile(in);
        }

        @Override
        public AttachedFile[] newArray(int size) {
            return new AttachedFile[size];
        }
    };
}
