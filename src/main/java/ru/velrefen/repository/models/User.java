/*
 * Holds one user's profile as a Realm-stored object that can also be passed between Android
 * components as a Parcelable. Every public getter and setter routes through the
 * realmGet$/realmSet$ accessors at the end, which on a plain instance read and write the fields
 * directly. The Parcel constructor and writeToParcel move the same fields in one fixed order that
 * both must keep. Validation helpers check name, phone and email, getFullName joins the name
 * parts, and copyToSave builds a fresh unmanaged User holding a subset of the fields.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Patterns;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.internal.RealmObjectProxy;
import io.realm.ru_velrefen_repository_models_UserRealmProxyInterface;

import java.util.ArrayList;
import java.util.List;

import ru.velrefen.helpers.StringsHelper;

public class User extends RealmObject implements Parcelable, ru_velrefen_repository_models_UserRealmProxyInterface {
    /**
     * Realm primary key, so at most one stored User exists per id value.
     */
    @PrimaryKey
    private long id;
    private String name;
    private String firstName;
    private String lastName;
    private String esiaId;
    private String middleName;
    private String phone;
    private String email;
    private String newNotConfirmedEmail;
    /**
     * Nullable Boolean flags keep three states (unset, true, false), which the parcel code encodes
     * as bytes 0, 1 and 2.
     */
    private Boolean blocked;
    private Boolean removed;
    private Boolean activated;
    private Boolean verified;
    private Boolean ticketRateNotification;
    /**
     * Primitive flag with only two states, so it is parcelled as 1 or 0 with no null case.
     */
    private boolean hasDocuments;
    private int notViewedDocumentCount;
    private String deviceAddress;
    private UserContact contact;

    /**
     * Realm's proxy subclass needs its object context injected on construction; for a plain User
     * the instanceof check fails and nothing happens.
     */
    public User() {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; a field added, removed or
     * reordered in one must be mirrored in the other, or every later value is read from the wrong
     * position.
     */
    protected User(Parcel in) {
        if (this instanceof RealmObjectProxy) {
            ((RealmObjectProxy) this).realm$injectObjectContext();
        }
        realmSet$id(in.readLong());
        realmSet$name(in.readString());
        realmSet$firstName(in.readString());
        realmSet$lastName(in.readString());
        realmSet$esiaId(in.readString());
        realmSet$middleName(in.readString());
        realmSet$phone(in.readString());
        realmSet$email(in.readString());
        realmSet$newNotConfirmedEmail(in.readString());
        byte tmpBlocked = in.readByte();
        // Byte 0 restores null, 1 restores true, and any other value restores false; for example,
        // a false written as 2 reads back as 2 == 1, which is false.
        realmSet$blocked(tmpBlocked == 0 ? null : tmpBlocked == 1);
        byte tmpRemoved = in.readByte();
        realmSet$removed(tmpRemoved == 0 ? null : tmpRemoved == 1);
        byte tmpActivated = in.readByte();
        realmSet$activated(tmpActivated == 0 ? null : tmpActivated == 1);
        byte tmpVerified = in.readByte();
        realmSet$verified(tmpVerified == 0 ? null : tmpVerified == 1);
        byte tmpTicketRateNotification = in.readByte();
        realmSet$ticketRateNotification(tmpTicketRateNotification == 0 ? null : tmpTicketRateNotification == 1);
        // Any non-zero byte reads as true, matching the 1 written for true.
        realmSet$hasDocuments(in.readByte() != 0);
        realmSet$notViewedDocumentCount(in.readInt());
        realmSet$deviceAddress(in.readString());
        // The UserContact class loader lets the parcel recreate the nested contact through that
        // class's CREATOR.
        realmSet$contact(in.readParcelable(UserContact.class.getClassLoader()));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(realmGet$id());
        dest.writeString(realmGet$name());
        dest.writeString(realmGet$firstName());
        dest.writeString(realmGet$lastName());
        dest.writeString(realmGet$esiaId());
        dest.writeString(realmGet$middleName());
        dest.writeString(realmGet$phone());
        dest.writeString(realmGet$email());
        dest.writeString(realmGet$newNotConfirmedEmail());
        // Tri-state encoding read back by the Parcel constructor: null becomes 0, true becomes 1,
        // false becomes 2.
        dest.writeByte((byte) (realmGet$blocked() == null ? 0 : realmGet$blocked() ? 1 : 2));
        dest.writeByte((byte) (realmGet$removed() == null ? 0 : realmGet$removed() ? 1 : 2));
        dest.writeByte((byte) (realmGet$activated() == null ? 0 : realmGet$activated() ? 1 : 2));
        dest.writeByte((byte) (realmGet$verified() == null ? 0 : realmGet$verified() ? 1 : 2));
        dest.writeByte((byte) (realmGet$ticketRateNotification() == null ? 0 : realmGet$ticketRateNotification() ? 1 : 2));
        dest.writeByte((byte) (realmGet$hasDocuments() ? 1 : 0));
        dest.writeInt(realmGet$notViewedDocumentCount());
        dest.writeString(realmGet$deviceAddress());
        // A null contact is written as null and comes back null in the Parcel constructor.
        dest.writeParcelable(realmGet$contact(), flags);
    }

    /**
     * Android locates this static field by name to rebuild User instances and arrays from a
     * Parcel.
     */
    public static final Creator<User> CREATOR = new Creator<User>() {
        @Override
        public User createFromParcel(Parcel in) {
            return new User(in);
        }

        @Override
        public User[] newArray(int size) {
            return new User[size];
        }
    };

    public String getFirstName() {
        return realmGet$firstName();
    }

    public void setFirstName(String value) {
        realmSet$firstName(value);
    }

    public String getLastName() {
        return realmGet$lastName();
    }

    public void setLastName(String value) {
        realmSet$lastName(value);
    }

    public String getMiddleName() {
        return realmGet$middleName();
    }

    public void setMiddleName(String value) {
        realmSet$middleName(value);
    }

    public void setDeviceAddress(String value) {
        realmSet$deviceAddress(value);
    }

    public String getDeviceAddress() {
        return realmGet$deviceAddress();
    }

    public Boolean getBlocked() {
        return realmGet$blocked();
    }

    public void setBlocked(Boolean value) {
        realmSet$blocked(value);
    }

    public Boolean getRemoved() {
        return realmGet$removed();
    }

    public void setRemoved(Boolean value) {
        realmSet$removed(value);
    }

    public Boolean getActivated() {
        return realmGet$activated();
    }

    public void setActivated(Boolean value) {
        realmSet$activated(value);
    }

    public Boolean getTicketRateNotification() {
        return realmGet$ticketRateNotification();
    }

    public void setTicketRateNotification(final Boolean value) {
        realmSet$ticketRateNotification(value);
    }

    /**
     * The primitive id is boxed on return, so this never returns null.
     */
    public Long getId() {
        return realmGet$id();
    }

    /**
     * The argument is unboxed into the primitive id, so it must not be null.
     */
    public void setId(final Long value) {
        realmSet$id(value);
    }

    public String getPhone() {
        return realmGet$phone();
    }

    public void setPhone(final String value) {
        realmSet$phone(value);
    }

    public String getEmail() {
        return realmGet$email();
    }

    public void setEmail(final String value) {
        realmSet$email(value);
    }

    public String getNewNotConfirmedEmail() {
        return realmGet$newNotConfirmedEmail();
    }

    public void setNewNotConfirmedEmail(final String value) {
        realmSet$newNotConfirmedEmail(value);
    }

    /**
     * True only when both first and last name are non-null with at least one character; middle
     * name is not required.
     */
    public boolean canRegister() {
        return notEmpty(realmGet$firstName()) && notEmpty(realmGet$lastName());
    }

    private boolean notEmpty(String value) {
        return value != null && value.length() > 0;
    }

    public UserContact getContact() {
        return realmGet$contact();
    }

    public void setContact(UserContact contact) {
        realmSet$contact(contact);
    }

    /**
     * Collects last, first, then middle name, skipping null parts but keeping empty ones, and
     * joins them with a single space; for example, last "L", first "F" and middle null give the
     * list [L, F] passed to the join.
     */
    public String getFullName() {
        List<String> name = new ArrayList<>();
        if (realmGet$lastName() != null) {
            name.add(realmGet$lastName());
        }
        if (realmGet$firstName() != null) {
            name.add(realmGet$firstName());
        }
        if (realmGet$middleName() != null) {
            name.add(realmGet$middleName());
        }
        return StringsHelper.join(name, " ");
    }

    public String getName() {
        return realmGet$name();
    }

    public Boolean getVerified() {
        return realmGet$verified();
    }

    public boolean isHasDocuments() {
        return realmGet$hasDocuments();
    }

    public int getNotViewedDocumentCount() {
        return realmGet$notViewedDocumentCount();
    }

    public void setHasDocuments(final boolean value) {
        realmSet$hasDocuments(value);
    }

    public void setNotViewedDocumentCount(final int value) {
        realmSet$notViewedDocumentCount(value);
    }

    /**
     * Builds a new unmanaged User and copies id, names, phone, email, the blocked, activated,
     * removed and ticketRateNotification flags and both document counters; name, esiaId,
     * newNotConfirmedEmail, verified, deviceAddress and contact stay at their defaults in the
     * copy.
     */
    public User copyToSave() {
        User copy = new User();
        copy.setId(this.getId());
        copy.setFirstName(this.getFirstName());
        copy.setLastName(this.getLastName());
        copy.setMiddleName(this.getMiddleName());
        copy.setPhone(this.getPhone());
        copy.setEmail(this.getEmail());
        copy.setBlocked(this.getBlocked());
        copy.setActivated(this.getActivated());
        copy.setRemoved(this.getRemoved());
        copy.setTicketRateNotification(this.getTicketRateNotification());
        copy.setHasDocuments(this.isHasDocuments());
        copy.setNotViewedDocumentCount(this.getNotViewedDocumentCount());
        return copy;
    }

    public boolean isNameValid() {
        // TextUtils.isEmpty treats null and zero length alike, so this gives the same result as
        // canRegister.
        return !TextUtils.isEmpty(realmGet$firstName()) && !TextUtils.isEmpty(realmGet$lastName());
    }

    public boolean isPhoneValid() {
        // Expects phone to be set; the length must exceed 8, so a 9-character number passes and an
        // 8-character one fails.
        return realmGet$phone().length() > 8;
    }

    public boolean isEmailValid() {
        // An absent or empty email counts as valid; otherwise the whole string must match
        // Android's EMAIL_ADDRESS pattern.
        return TextUtils.isEmpty(realmGet$email()) || Patterns.EMAIL_ADDRESS.matcher(realmGet$email()).matches();
    }

    public void setEsiaId(String esiaId) {
        realmSet$esiaId(esiaId);
    }

    public String getEsiaId() {
        return realmGet$esiaId();
    }

    // Realm proxy interface accessors
    public Boolean realmGet$activated() {
        // On a plain instance each accessor reads its field directly; a Realm proxy subclass
        // overrides these to work on the stored record, which is why the public methods above go
        // through them rather than the fields.
        return activated;
    }

    public Boolean realmGet$blocked() {
        return blocked;
    }

    public UserContact realmGet$contact() {
        return contact;
    }

    public String realmGet$deviceAddress() {
        return deviceAddress;
    }

    public String realmGet$email() {
        return email;
    }

    public String realmGet$esiaId() {
        return esiaId;
    }

    public String realmGet$firstName() {
        return firstName;
    }

    public boolean realmGet$hasDocuments() {
        return hasDocuments;
    }

    public long realmGet$id() {
        return id;
    }

    public String realmGet$lastName() {
        return lastName;
    }

    public String realmGet$middleName() {
        return middleName;
    }

    public String realmGet$name() {
        return name;
    }

    public String realmGet$newNotConfirmedEmail() {
        return newNotConfirmedEmail;
    }

    public int realmGet$notViewedDocumentCount() {
        return notViewedDocumentCount;
    }

    public String realmGet$phone() {
        return phone;
    }

    public Boolean realmGet$removed() {
        return removed;
    }

    public Boolean realmGet$ticketRateNotification() {
        return ticketRateNotification;
    }

    public Boolean realmGet$verified() {
        return verified;
    }

    public void realmSet$activated(Boolean value) {
        activated = value;
    }

    public void realmSet$blocked(Boolean value) {
        blocked = value;
    }

    public void realmSet$contact(UserContact value) {
        contact = value;
    }

    public void realmSet$deviceAddress(String value) {
        deviceAddress = value;
    }

    public void realmSet$email(String value) {
        email = value;
    }

    public void realmSet$esiaId(String value) {
        esiaId = value;
    }

    public void realmSet$firstName(String value) {
        firstName = value;
    }

    public void realmSet$hasDocuments(boolean value) {
        hasDocuments = value;
    }

    public void realmSet$id(long value) {
        id = value;
    }

    public void realmSet$lastName(String value) {
        lastName = value;
    }

    public void realmSet$middleName(String value) {
        middleName = value;
    }

    public void realmSet$name(String value) {
        name = value;
    }

    public void realmSet$newNotConfirmedEmail(String value) {
        newNotConfirmedEmail = value;
    }

    /**
     * No range check is made, so any int, including a negative one, is stored as given.
     */
    public void realmSet$notViewedDocumentCount(int value) {
        notViewedDocumentCount = value;
    }

    public void realmSet$phone(String value) {
        phone = value;
    }

    public void realmSet$removed(Boolean value) {
        removed = value;
    }

    public void realmSet$ticketRateNotification(Boolean value) {
        ticketRateNotification = value;
    }

    public void realmSet$verified(Boolean value) {
        verified = value;
    }
}
