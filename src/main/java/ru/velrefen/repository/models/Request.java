/*
 * Models a ticket two ways: as server data that screens read through display helpers (id label,
 * status text and colour, parsed dates), and as a draft the new-request screen fills and checks.
 * State supplies the title, the colour and the open flag from its own fields, so a new constant
 * needs all three. Every dynamic-field query starts from getVisibleObjectDynamicFields, so the
 * required and filled checks cover the same fields RequestCreateData sends. Parcelling relies on
 * one field order shared by writeToParcel and the Parcel constructor; a new field must go into
 * both at the same position.
 */
package ru.velrefen.repository.models;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.helpers.DatesHelper;

/**
 * A request (ticket) as the server returns it, and the draft of a new one that the new-request
 * screen fills in. The id is an int, so it travels in the int "ParentRequestId" extra.
 */
public class Request implements Parcelable {

    /**
     * Parcelled by constant name and read back with valueOf, which throws for a name no constant
     * has.
     */
    public enum Type {
        SERVICE,
        RECEPTION
    }

    /**
     * The server's ticket states; the first five are the actual (open) ones.
     */
    public enum State {
        /**
         * Each constant gives the text getStatusStr returns, the colour resource getStatusColor
         * resolves and the open flag isActual reads; REJECTED counts as open despite its alert
         * colour.
         */
        WAIT_TO_ASSIGN("Ожидает назначения", R.color.statuses_waiting, true),
        ASSIGNED("Назначена", R.color.statuses_waiting, true),
        IN_PROGRESS("В работе", R.color.statuses_waiting, true),
        REJECTED("Отклонена", R.color.statuses_alert, true),
        WAIT("Ожидает", R.color.statuses_hold, true),
        SOLVED("Выполнена", R.color.statuses_success, false),
        CLOSED("Закрыта", R.color.statuses_success, false);

        final String title;
        final int colorRes;
        final boolean actual;

        State(String title, int colorRes, boolean actual) {
            this.title = title;
            this.colorRes = colorRes;
            this.actual = actual;
        }
    }

    private int id;
    private Type type;
    private State state;
    /**
     * Creation time as the server's string; getDate parses it through DatesHelper on every call
     * rather than keeping a Date.
     */
    private String ctime;
    private String subject;
    private String description;
    /**
     * A draft may carry serviceId and serviceName directly while service holds the full object;
     * getFormattedServiceName tries serviceName first.
     */
    private long serviceId;
    private String serviceName;
    private Service service;
    private ConfigurationItem item;
    private float price;
    private int serviceProductCount;
    private String contactPersonName;
    private String contactPersonPhone;
    private String deadlineDate;
    /**
     * Boxed so that having no parent is null rather than 0; writeToParcel guards it with a
     * presence byte.
     */
    private Integer parentRequestId;
    private RateInfo rateInfo;
    /**
     * Photos; textFiles holds the other documents.
     */
    private List<AttachedFile> files = new ArrayList<>();
    private List<AttachedFile> textFiles = new ArrayList<>();
    /**
     * Filled from the chosen service by createDynamicFieldsFromService and read only through the
     * visible-field filter.
     */
    private List<ObjectDynamicField> objectDynamicFields = new ArrayList<>();
    private List<Transport> transports = new ArrayList<>();
    private List<Visitor> visitors = new ArrayList<>();
    /**
     * The days of a pass (reception) request, "2024-03-05": a one-time pass is for whenDate, a
     * multi-use one from fromDate to toDate.
     */
    String whenDate;
    String fromDate;
    String toDate;
    boolean multiUsed;
    /**
     * The booked calendar slot as the server returns it, and the one a new request asks for.
     */
    private DateRequest slotRegistrationDateTime;
    private DateRequest slotReservationForm;
    /**
     * Unlike the other lists it has no initializer, so it stays null until set or filled from
     * outside.
     */
    private List<Invoice> invoices;
    /**
     * Markers set by the server per request; unlike the invoices they are parcelled.
     */
    private boolean statusNotification;
    private boolean paymentNotification;
    private boolean chatNotification;
    /**
     * Screen state of a draft; Gson leaves it out.
     */
    private transient boolean showContactPerson;
    private transient boolean creationLoading;
    private transient boolean photosLoading;

    public Request() {
    }

    public int getId() {
        return id;
    }

    /**
     * For example "№ 125".
     */
    public String getIdLabel() {
        // Locale.US keeps the number in ASCII digits whatever the device locale; the sign comes
        // from the app's string resources, so App's context must be ready.
        return String.format(Locale.US, "%s %d", App.getContext().getString(R.string.number_sign), id);
    }

    public Type getType() {
        return type;
    }

    /**
     * True while the request is open, i.e. not solved or closed.
     */
    public boolean isActual() {
        // A missing state counts as closed, not open.
        return state != null && state.actual;
    }

    public Date getDate() {
        return DatesHelper.initDates(ctime);
    }

    public String getStatusStr() {
        // An empty string rather than null when the state is missing, so callers can show it
        // without a check.
        return state == null ? "" : state.title;
    }

    @ColorInt
    public int getStatusColor() {
        // A missing state falls back to the waiting colour, the same one the first three open
        // states use.
        return ContextCompat.getColor(App.getContext(), state == null ? R.color.statuses_waiting : state.colorRes);
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getServiceId() {
        return serviceId;
    }

    public void setServiceId(long serviceId) {
        this.serviceId = serviceId;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * The service name, taken from the service when the request has none; never null.
     */
    public String getFormattedServiceName() {
        // TextUtils.isEmpty treats null and an empty string alike, so an empty name also falls
        // back to the service's name.
        if (!TextUtils.isEmpty(serviceName)) {
            return serviceName;
        }
        return service != null && service.getName() != null ? service.getName() : "";
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public ConfigurationItem getItem() {
        return item;
    }

    public void setItem(ConfigurationItem item) {
        this.item = item;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getServiceProductCount() {
        return serviceProductCount;
    }

    public void setServiceProductCount(int serviceProductCount) {
        this.serviceProductCount = serviceProductCount;
    }

    public String getContactPersonName() {
        return contactPersonName;
    }

    public String getContactPersonPhone() {
        return contactPersonPhone;
    }

    public void setContactPersonName(String contactPersonName) {
        this.contactPersonName = contactPersonName;
    }

    public void setContactPersonPhone(String contactPersonPhone) {
        this.contactPersonPhone = contactPersonPhone;
    }

    public boolean isShowContactPerson() {
        return showContactPerson;
    }

    public void setShowContactPerson(boolean showContactPerson) {
        this.showContactPerson = showContactPerson;
    }

    /**
     * A shown contact person must have both name and phone, or neither.
     */
    public boolean isContactPersonValid() {
        // Example: shown with a name but an empty phone gives isEmpty false and true, so false;
        // both empty gives true, so an untouched shown block passes, and a hidden block passes
        // whatever it holds.
        return !showContactPerson || TextUtils.isEmpty(contactPersonName) == TextUtils.isEmpty(contactPersonPhone);
    }

    public String getDeadlineDate() {
        return deadlineDate;
    }

    public Date getDeadlineDateObject() {
        // Like getDate, parses the stored string on each call.
        return DatesHelper.initDates(deadlineDate);
    }

    public Integer getParentRequestId() {
        return parentRequestId;
    }

    public void setParentRequestId(Integer parentRequestId) {
        this.parentRequestId = parentRequestId;
    }

    public RateInfo getRateInfo() {
        return rateInfo;
    }

    public void setRateInfo(RateInfo rateInfo) {
        this.rateInfo = rateInfo;
    }

    public List<AttachedFile> getFiles() {
        return files;
    }

    public void setFiles(List<AttachedFile> files) {
        this.files = files;
    }

    public void addPhoto(AttachedFile photo) {
        // setFiles can store null, so the list is recreated here and adding a photo works either
        // way.
        if (files == null) {
            files = new ArrayList<>();
        }
        files.add(photo);
    }

    public void removePhoto(AttachedFile photo) {
        if (files != null) {
            // List.remove matches by equals, so removal depends on AttachedFile's equals; a photo
            // not in the list is ignored.
            files.remove(photo);
        }
    }

    public List<AttachedFile> getTextFiles() {
        return textFiles;
    }

    public void addFile(AttachedFile file) {
        // Same null handling as addPhoto, for the document list.
        if (textFiles == null) {
            textFiles = new ArrayList<>();
        }
        textFiles.add(file);
    }

    public void removeFile(AttachedFile file) {
        if (textFiles != null) {
            textFiles.remove(file);
        }
    }

    /**
     * The number of photos added so far.
     */
    public int getAddedFilesCount() {
        // Documents in textFiles are not counted, and a null photo list gives 0.
        return files == null ? 0 : files.size();
    }

    /**
     * The draft gets the service's dynamic fields (the same objects, in a list of its own).
     */
    public void createDynamicFieldsFromService() {
        // Replaces the list on each call, so fields of a previously chosen service are dropped;
        // with no service or no fields the list ends empty, not null.
        objectDynamicFields = new ArrayList<>();
        if (service != null && service.getServiceDynamicFields() != null) {
            objectDynamicFields.addAll(service.getServiceDynamicFields());
        }
    }

    public List<ObjectDynamicField> getVisibleObjectDynamicFields() {
        // A new list on each call: a null list or null entries give nothing, and hidden fields are
        // skipped.
        List<ObjectDynamicField> result = new ArrayList<>();
        if (objectDynamicFields != null) {
            for (ObjectDynamicField field : objectDynamicFields) {
                if (field != null && !field.isHidden()) {
                    result.add(field);
                }
            }
        }
        return result;
    }

    /**
     * The visible fields that hold a value or a file.
     */
    public List<ObjectDynamicField> getVisibleNotEmptyObjectDynamicFields() {
        List<ObjectDynamicField> result = new ArrayList<>();
        // Example: of three visible fields with one left empty, the other two are returned.
        for (ObjectDynamicField field : getVisibleObjectDynamicFields()) {
            if (field.isFilled()) {
                result.add(field);
            }
        }
        return result;
    }

    public boolean hasRequiredFields() {
        // Stops at the first visible required field; hidden required fields don't count.
        for (ObjectDynamicField field : getVisibleObjectDynamicFields()) {
            if (field.isRequired()) {
                return true;
            }
        }
        return false;
    }

    /**
     * True when every visible required field holds a value or a file.
     */
    public boolean validateRequestDynamicFields() {
        // Hidden required fields are not checked, and with no visible fields the result is true.
        for (ObjectDynamicField field : getVisibleObjectDynamicFields()) {
            if (field.isRequired() && !field.isFilled()) {
                return false;
            }
        }
        return true;
    }

    public List<Transport> getTransports() {
        return transports;
    }

    public List<Visitor> getVisitors() {
        return visitors;
    }

    public String getWhenDate() {
        return whenDate;
    }

    public String getFromDate() {
        return fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public boolean isMultiUsed() {
        return multiUsed;
    }

    public DateRequest getSlotRegistrationDateTime() {
        return slotRegistrationDateTime;
    }

    public DateRequest getSlotReservationForm() {
        return slotReservationForm;
    }

    public void setSlotReservationForm(DateRequest slotReservationForm) {
        this.slotReservationForm = slotReservationForm;
    }

    public List<Invoice> getInvoices() {
        return invoices;
    }

    public void setInvoices(List<Invoice> invoices) {
        this.invoices = invoices;
    }

    public boolean isCreationLoading() {
        return creationLoading;
    }

    public void setCreationLoading(boolean creationLoading) {
        this.creationLoading = creationLoading;
    }

    public boolean isPhotosLoading() {
        return photosLoading;
    }

    public void setPhotosLoading(boolean photosLoading) {
        this.photosLoading = photosLoading;
    }

    public boolean hasStatusNotification() {
        return statusNotification;
    }

    public boolean hasPaymentNotification() {
        return paymentNotification;
    }

    public boolean hasChatNotification() {
        return chatNotification;
    }

    /**
     * Reads in writeToParcel's order. Transports, visitors, the calendar slots and the invoices are
     * not in the parcel: they come back as empty lists and nulls.
     */
    protected Request(Parcel in) {
        id = in.readInt();
        String tmpType = in.readString();
        // valueOf throws IllegalArgumentException for a name that matches no constant; null stays
        // null.
        type = tmpType == null ? null : Type.valueOf(tmpType);
        String tmpState = in.readString();
        state = tmpState == null ? null : State.valueOf(tmpState);
        ctime = in.readString();
        subject = in.readString();
        description = in.readString();
        serviceId = in.readLong();
        serviceName = in.readString();
        // The Service class's loader lets the nested Parcelable's CREATOR be found.
        service = in.readParcelable(Service.class.getClassLoader());
        item = in.readParcelable(ConfigurationItem.class.getClassLoader());
        price = in.readFloat();
        serviceProductCount = in.readInt();
        contactPersonName = in.readString();
        contactPersonPhone = in.readString();
        deadlineDate = in.readString();
        // the int is only present when the preceding flag is set
        if (in.readByte() != 0) {
            parentRequestId = in.readInt();
        }
        rateInfo = in.readParcelable(RateInfo.class.getClassLoader());
        // createTypedArrayList returns null when writeTypedList was given null, so these lists can
        // come back null.
        files = in.createTypedArrayList(AttachedFile.CREATOR);
        textFiles = in.createTypedArrayList(AttachedFile.CREATOR);
        objectDynamicFields = in.createTypedArrayList(ObjectDynamicField.CREATOR);
        statusNotification = in.readByte() != 0;
        paymentNotification = in.readByte() != 0;
        chatNotification = in.readByte() != 0;
        // The transient draft flags are parcelled too, so a restored draft keeps its screen state.
        showContactPerson = in.readByte() != 0;
        creationLoading = in.readByte() != 0;
        photosLoading = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of writes here is the contract with the Parcel constructor; both must change
        // together.
        dest.writeInt(id);
        // Enums are written by name and null as a null string, matching the reader's null checks.
        dest.writeString(type == null ? null : type.name());
        dest.writeString(state == null ? null : state.name());
        dest.writeString(ctime);
        dest.writeString(subject);
        dest.writeString(description);
        dest.writeLong(serviceId);
        dest.writeString(serviceName);
        dest.writeParcelable(service, flags);
        dest.writeParcelable(item, flags);
        dest.writeFloat(price);
        dest.writeInt(serviceProductCount);
        dest.writeString(contactPersonName);
        dest.writeString(contactPersonPhone);
        dest.writeString(deadlineDate);
        // The check also avoids unboxing a null Integer, which would throw a NullPointerException.
        dest.writeByte((byte) (parentRequestId == null ? 0 : 1));
        if (parentRequestId != null) {
            dest.writeInt(parentRequestId);
        }
        dest.writeParcelable(rateInfo, flags);
        dest.writeTypedList(files);
        dest.writeTypedList(textFiles);
        dest.writeTypedList(objectDynamicFields);
        // One byte per boolean, in the order the reader takes them.
        dest.writeByte((byte) (statusNotification ? 1 : 0));
        dest.writeByte((byte) (paymentNotification ? 1 : 0));
        dest.writeByte((byte) (chatNotification ? 1 : 0));
        dest.writeByte((byte) (showContactPerson ? 1 : 0));
        dest.writeByte((byte) (creationLoading ? 1 : 0));
        dest.writeByte((byte) (photosLoading ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors, so no flags are reported.
        return 0;
    }

    /**
     * Rebuilds through the Parcel constructor; newArray gives an array of nulls for the framework
     * to fill.
     */
    public static final Creator<Request> CREATOR = new Creator<Request>() {
        @Override
        public Request createFromParcel(Parcel in) {
            return new Request(in);
        }

        @Override
        public Request[] newArray(int size) {
            return new Request[size];
        }
    };
}
