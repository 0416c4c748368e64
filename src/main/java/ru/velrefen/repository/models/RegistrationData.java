/*
 * Collects a user's registration details (name, address parts, contacts, account data, receipt sum
 * and period) and carries them between screens as a Parcelable. Values arrive either through
 * setters or through setQrResult, which parses a scanned payload with QrReceiptParser and
 * overwrites several fields at once. The hasData flag records whether meaningful input has been
 * supplied. Several setters raise it, and nothing in this class clears it. Validation methods
 * check the required fields and the age of the receipt period, and two formatters join the
 * non-empty address parts.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import ru.velrefen.helpers.QrReceiptParser;
import ru.velrefen.helpers.StringsHelper;

public class RegistrationData implements Parcelable {
    public static final Creator<RegistrationData> CREATOR = new Creator<RegistrationData>() {
        @Override
        public RegistrationData createFromParcel(Parcel in) {
            return new RegistrationData(in);
        }

        @Override
        public RegistrationData[] newArray(int size) {
            return new RegistrationData[size];
        }
    };

    private String firstName;
    private String lastName;
    private String middleName;
    private String rawAddress;
    private String city;
    private String street;
    private String house;
    private String housing;
    private String number;
    private String phone;
    private String email;
    /**
     * Nested Parcelable, written with the same flags and read back using its own class loader.
     */
    private ConfigurationItem configurationItem;
    private Long sum;
    private Date birthDate;
    private Date receiptPeriod;

    private AisAccount aisAccount;
    private String manualAccountNumber;
    /**
     * Once true, it stays true for the object's lifetime. setQrResult on a successful parse raises
     * it, and so does setReceiptPeriod with a non-null date. The name, city, street, house,
     * housing and number setters raise it only for non-empty values, while setMiddleName raises it
     * for any value, null included. The phone, email, account, sum, flat number, birth date and
     * ESIA setters leave it unchanged.
     */
    private boolean hasData;

    private String esiaId;
    private String flatNumber;

    public RegistrationData() {
    }

    /**
     * This must mirror writeToParcel field for field. Nullable sum and dates are stored as a
     * presence byte: 0 means null, and otherwise a long follows, holding epoch milliseconds for
     * the dates. Note that flatNumber is read before hasData, matching the write order.
     */
    protected RegistrationData(Parcel in) {
        firstName = in.readString();
        lastName = in.readString();
        middleName = in.readString();
        rawAddress = in.readString();
        city = in.readString();
        street = in.readString();
        house = in.readString();
        housing = in.readString();
        number = in.readString();
        phone = in.readString();
        email = in.readString();
        configurationItem = in.readParcelable(ConfigurationItem.class.getClassLoader());
        sum = in.readByte() == 0 ? null : in.readLong();
        if (in.readByte() == 0) {
            birthDate = null;
        } else {
            birthDate = new Date(in.readLong());
        }
        if (in.readByte() == 0) {
            receiptPeriod = null;
        } else {
            receiptPeriod = new Date(in.readLong());
        }
        aisAccount = in.readParcelable(AisAccount.class.getClassLoader());
        manualAccountNumber = in.readString();
        flatNumber = in.readString();
        hasData = in.readByte() != 0;
        esiaId = in.readString();
    }

    /**
     * Any field added here must be inserted at the same position in the Parcel constructor, or
     * every later field will be read from the wrong offset.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleName);
        dest.writeString(rawAddress);
        dest.writeString(city);
        dest.writeString(street);
        dest.writeString(house);
        dest.writeString(housing);
        dest.writeString(number);
        dest.writeString(phone);
        dest.writeString(email);
        dest.writeParcelable(configurationItem, flags);
        // A Parcel can't hold a null long, so a marker byte comes first and the constructor checks
        // it before reading the value.
        if (sum == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(sum);
        }
        if (birthDate == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(birthDate.getTime());
        }
        if (receiptPeriod == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(receiptPeriod.getTime());
        }
        dest.writeParcelable(aisAccount, flags);
        dest.writeString(manualAccountNumber);
        dest.writeString(flatNumber);
        // The boolean goes into the Parcel as a byte, 1 or 0, and is read back as "not zero".
        dest.writeByte((byte) (hasData ? 1 : 0));
        dest.writeString(esiaId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Null or empty input changes nothing, and neither does a null parse result. On success, the
     * name, raw address, account number, sum and period are replaced even when the parsed values
     * are null. City, street and house aren't set, so isAddressValid and isValid don't benefit
     * from a scan. hasData becomes true even if every parsed field is null.
     */
    public void setQrResult(final String result) {
        if (!TextUtils.isEmpty(result)) {
            QrData data = QrReceiptParser.parse(result);
            if (data != null) {
                hasData = true;

                firstName = data.getFirstName();
                lastName = data.getLastName();
                middleName = data.getMiddleName();
                rawAddress = data.getPayerAddress();
                manualAccountNumber = data.getPersAcc();
                sum = data.getSum();
                receiptPeriod = data.getPaymPeriodDate();
            }
        }
    }

    public boolean isNameValid() {
        return !TextUtils.isEmpty(firstName)
                && !TextUtils.isEmpty(lastName);
    }

    public boolean isAddressValid() {
        return !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(street)
                && !TextUtils.isEmpty(house);
    }

    /**
     * Requires all three address parts, both first and last name, a phone, and an email that
     * matches Android's email pattern. Middle name, housing and number are optional. The emptiness
     * check on email runs first, so the matcher never receives a null email.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(city)
                && !TextUtils.isEmpty(street)
                && !TextUtils.isEmpty(house)
                && !TextUtils.isEmpty(firstName)
                && !TextUtils.isEmpty(lastName)
                && !TextUtils.isEmpty(phone)
                && !TextUtils.isEmpty(email)
                && Patterns.EMAIL_ADDRESS.matcher(email).matches();

    }

    /**
     * Parts are joined with single spaces, and empty ones are skipped. With city "Moscow", no
     * street and house "5", the result is "Moscow 5". If the city is empty but the street isn't,
     * the result starts with a space, because the separator is always added before the street.
     */
    public String getFullAddress() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(city)) {
            sb.append(city);
        }
        if (!TextUtils.isEmpty(street)) {
            sb.append(' ').append(street);
        }
        if (!TextUtils.isEmpty(house)) {
            sb.append(' ').append(house);
        }
        if (!TextUtils.isEmpty(housing)) {
            sb.append(' ').append(housing);
        }
        if (!TextUtils.isEmpty(number)) {
            sb.append(' ').append(number);
        }
        return sb.toString();
    }

    /**
     * The same joining rule with ", " as the separator, so an empty city with street "Lenina"
     * gives ", Lenina". An address with no parts set gives an empty string.
     */
    public String getFullAddressWithSeparator() {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(city)) {
            sb.append(city);
        }
        if (!TextUtils.isEmpty(street)) {
            sb.append(", ").append(street);
        }
        if (!TextUtils.isEmpty(house)) {
            sb.append(", ").append(house);
        }
        if (!TextUtils.isEmpty(housing)) {
            sb.append(", ").append(housing);
        }
        if (!TextUtils.isEmpty(number)) {
            sb.append(", ").append(number);
        }

        return sb.toString();
    }

    /**
     * The order is last name, first name, then middle name. Only null parts are skipped, so an
     * empty string is still passed to StringsHelper.join as a segment.
     */
    public String getFullName() {
        final ArrayList<String> segments = new ArrayList<>();
        if (lastName != null) {
            segments.add(lastName);
        }
        if (firstName != null) {
            segments.add(firstName);
        }
        if (middleName != null) {
            segments.add(middleName);
        }
        return StringsHelper.join(segments, " ");
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(final String firstName) {
        this.firstName = firstName;
        if (!TextUtils.isEmpty(firstName)) hasData = true;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(final String lastName) {
        this.lastName = lastName;
        if (!TextUtils.isEmpty(lastName)) hasData = true;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
        if (!TextUtils.isEmpty(city)) hasData = true;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(final String street) {
        this.street = street;
        if (!TextUtils.isEmpty(street)) hasData = true;
    }

    public String getHouse() {
        return house;
    }

    public void setHouse(final String house) {
        this.house = house;
        if (!TextUtils.isEmpty(house)) hasData = true;
    }

    public String getHousing() {
        return housing;
    }

    public void setHousing(final String housing) {
        // hasData is raised before the assignment here, unlike the other setters. The order has no
        // effect, because the flag depends only on the argument.
        if (!TextUtils.isEmpty(housing)) hasData = true;
        this.housing = housing;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(final String number) {
        this.number = number;
        if (!TextUtils.isEmpty(number)) hasData = true;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
        // Unlike the other name setters, this raises hasData unconditionally, even for a null or
        // empty middle name.
        hasData = true;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public ConfigurationItem getConfigurationItem() {
        return configurationItem;
    }

    public void setConfigurationItem(ConfigurationItem configurationItem) {
        this.configurationItem = configurationItem;
    }

    public String getManualAccountNumber() {
        return manualAccountNumber;
    }

    public void setManualAccountNumber(String manualAccountNumber) {
        this.manualAccountNumber = manualAccountNumber;
    }

    public Long getSum() {
        return sum;
    }

    public void setSum(Long sum) {
        this.sum = sum;
    }

    public AisAccount getAisAccount() {
        return aisAccount;
    }

    public void setAisAccount(AisAccount aisAccount) {
        this.aisAccount = aisAccount;
    }

    public boolean hasData() {
        return hasData;
    }

    public String getFlatNumber() {
        return flatNumber;
    }

    public void setFlatNumber(String flatNumber) {
        this.flatNumber = flatNumber;
    }

    public Date getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(final Date birthDate) {
        this.birthDate = birthDate;
    }

    public Date getReceiptPeriod() {
        return receiptPeriod;
    }

    public void setReceiptPeriod(Date receiptPeriod) {
        this.receiptPeriod = receiptPeriod;
        if (receiptPeriod != null) {
            hasData = true;
        }
    }

    // The receipt period must be later than four months ago
    public boolean isReceiptPeriodValid() {
        // The cutoff is the current moment moved back four calendar months, keeping the time of
        // day. Calendar clamps the day, so going back from day 31 into a 30-day month lands on day
        // 30. The period must fall strictly after that instant, and a null period is never valid.
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.MONTH, -4);
        if (receiptPeriod != null) {
            return receiptPeriod.after(cal.getTime());
        }
        return false;
    }

    public void setEsiaId(final String esiaId) {
        this.esiaId = esiaId;
    }

    public String getEsiaId() {
        return esiaId;
    }
}
