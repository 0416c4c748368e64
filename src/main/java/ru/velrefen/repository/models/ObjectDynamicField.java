package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Locale;

/**
 * An extra field of a service form and of the request made from it. Dates and times are kept in
 * the server's ISO form: "2024-03-05", "09:30", "2024-03-05T09:30:00".
 */
public class ObjectDynamicField implements Parcelable {

    private String name;
    private String value;
    private boolean required;
    private boolean hidden;
    private DynamicField dynamicField;
    /**
     * The file the server holds for a "FILE" field.
     */
    private DynamicFile file;
    /**
     * The photo the user picked for a "FILE" field; Gson leaves it out.
     */
    private transient AttachedFile attachedPhotoFile;

    public String getName() {
        return name == null ? "" : name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isRequired() {
        return required;
    }

    boolean isHidden() {
        return hidden;
    }

    public DynamicField getDynamicField() {
        return dynamicField;
    }

    public DynamicFile getFile() {
        return file;
    }

    public AttachedFile getAttachedPhotoFile() {
        return attachedPhotoFile;
    }

    public void setAttachedPhotoFile(AttachedFile attachedPhotoFile) {
        this.attachedPhotoFile = attachedPhotoFile;
    }

    /**
     * True when the field holds a value or a file.
     */
    boolean isFilled() {
        return !TextUtils.isEmpty(value) || file != null || attachedPhotoFile != null;
    }

    /**
     * A field without a value starts from its definition's default value.
     */
    public void processDynamicField() {
        if (TextUtils.isEmpty(value) && dynamicField != null) {
            value = dynamicField.defaultValue;
        }
    }

    /**
     * month is 0-based, as the date picker gives it.
     */
    public void setDateValue(int year, int month, int day) {
        value = String.format(Locale.US, "%04d-%02d-%02d", year, month + 1, day);
    }

    public void setTimeValue(int hour, int minute) {
        value = String.format(Locale.US, "%02d:%02d", hour, minute);
    }

    /**
     * month is 0-based, as the date picker gives it.
     */
    public void setDateTimeValue(int year, int month, int day, int hour, int minute) {
        value = String.format(Locale.US, "%04d-%02d-%02dT%02d:%02d:00", year, month + 1, day, hour, minute);
    }

    /**
     * The definition of the field; type is for example "TEXT", "DATE", "TIME", "DATETIME" or
     * "FILE".
     */
    public static class DynamicField {

        private String type;
        private String defaultValue;

        public String getType() {
            return type;
        }
    }

    /**
     * A file stored on the server for a "FILE" field.
     */
    public static class DynamicFile {

        private Attachment attachment;

        public Attachment getAttachment() {
            return attachment;
        }

        /**
         * Decided by the file name's extension.
         */
        public boolean isImage() {
            if (attachment == null || attachment.getName() == null) {
                return false;
            }
            String name = attachment.getName().toLowerCase(Locale.US);
            return name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")
                    || name.endsWith(".gif") || name.endsWith(".bmp") || name.endsWith(".webp");
        }
    }

    /**
     * The server file (file) is not in the parcel; it comes back as null.
     */
    protected ObjectDynamicField(Parcel in) {
        name = in.readString();
        value = in.readString();
        required = in.readByte() != 0;
        hidden = in.readByte() != 0;
        if (in.readByte() != 0) {
            dynamicField = new DynamicField();
            dynamicField.type = in.readString();
            dynamicField.defaultValue = in.readString();
        }
        attachedPhotoFile = in.readParcelable(AttachedFile.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(value);
        dest.writeByte((byte) (required ? 1 : 0));
        dest.writeByte((byte) (hidden ? 1 : 0));
        // A presence byte precedes the definition's two strings.
        dest.writeByte((byte) (dynamicField == null ? 0 : 1));
        if (dynamicField != null) {
            dest.writeString(dynamicField.type);
            dest.writeString(dynamicField.defaultValue);
        }
        dest.writeParcelable(attachedPhotoFile, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ObjectDynamicField> CREATOR = new Creator<ObjectDynamicField>() {
        @Override
        public ObjectDynamicField createFromParcel(Parcel in) {
            return new ObjectDynamicField(in);
        }

        @Override
        public ObjectDynamicField[] newArray(int size) {
            return new ObjectDynamicField[size];
        }
    };
}
