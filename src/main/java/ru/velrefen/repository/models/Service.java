/*
 * Models one entry of a service catalogue that Gson fills from JSON, using the @SerializedName
 * keys where a field name differs. Entries form a tree: each holds its child services and a parent
 * reference, and categories and leaves differ by the isCategory flag. The Parcel constructor and
 * writeToParcel must read and write the same fields in the same order, with nullable Booleans
 * packed into one byte each and children parcelled recursively through CREATOR. ServiceComparator
 * orders entries for display, and equality and hashing rest on the id alone.
 */
package ru.velrefen.repository.models;

import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.google.gson.annotations.SerializedName;

import io.realm.RealmList;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

import ru.velrefen.App;
import ru.velrefen.R;
import ru.velrefen.repository.LocalRepository;

public class Service implements Parcelable, NamedDropDownType {

    /**
     * Marks a placeholder entry, and ServiceComparator sorts any service with this id after all
     * real ones.
     */
    public static final long FAKE_SERVICE_ID = -1;
    /**
     * isRoot matches the service name against this value, ignoring case; it does not read the root
     * field.
     */
    public static final String ROOT_SERVICE = "ROOT_SERVICE";
    private static final String KPP_SERVICE = "КПП";
    /**
     * Gson fills this field from the JSON key iconUrlBase.
     */
    @SerializedName("iconUrlBase")
    private String iconUrl;
    private List<ObjectDynamicField> serviceDynamicFields;
    private List<AttachedFile> files;
    private String fullName;
    private String contractOfferUrl;
    private boolean isExpanded;

    public String getIconUrl() {
        return iconUrl;
    }

    List<ObjectDynamicField> getServiceDynamicFields() {
        return serviceDynamicFields;
    }

    public List<AttachedFile> getFiles() {
        return files;
    }

    public void setFiles(final List<AttachedFile> files) {
        this.files = files;
    }

    public boolean isEmptyDescription() {
        return TextUtils.isEmpty(description);
    }

    /**
     * Either source is enough: non-empty text, or a server flag that is explicitly true, where a
     * null flag counts as false. With empty text and the flag true, this returns true while
     * isEmptyDescription also returns true.
     */
    public boolean hasDescription() {
        return !TextUtils.isEmpty(description)
                || hasDescription != null && hasDescription;
    }

    /**
     * Widens hasDescription so that a service with fast payment or fast ticket creation switched
     * on also counts, even with no description at all.
     */
    public boolean hasImportantDescription() {
        return hasDescription() || isFastPayment() || isFastTicketCreation();
    }

    public String getContractOffer() {
        return contractOfferUrl;
    }

    public boolean isNewPassNotificationToGuestEnable() {
        return isNewPassNotificationToGuestEnable;
    }

    private void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFullName() {
        return fullName;
    }

    /**
     * Sorts in three tiers: real services before fake ones, then categories before plain services,
     * then by name. It is Serializable with a fixed serialVersionUID.
     */
    public static class ServiceComparator implements Comparator<Service>, Serializable {

        private static final long serialVersionUID = 7473578041811413003L;

        @Override
        public int compare(final Service lhs, final Service rhs)
        {
            // Trace: lhs has id -1 and rhs has id 7, so only lhs is fake and the method returns 1,
            // putting the fake entry after the real one. If both are fake, or neither is, the next
            // tier decides.
            final boolean isLhsFake = lhs.getId() == FAKE_SERVICE_ID;
            final boolean isRhsFake = rhs.getId() == FAKE_SERVICE_ID;
            if (isRhsFake && !isLhsFake)
            {
                return -1;
            }
            else if (!isRhsFake && isLhsFake)
            {
                return 1;
            }

            // This tier is reached only when both services are fake or both are real. A category
            // on the left gives -1, so categories come first.
            final boolean isLhsCategory = lhs.isCategory();
            final boolean isRhsCategory = rhs.isCategory();
            if (isLhsCategory && !isRhsCategory)
            {
                return -1;
            }
            else if (!isLhsCategory && isRhsCategory)
            {
                return 1;
            }

            // String.compareTo compares UTF-16 code units and is case-sensitive, so "Zeta" sorts
            // before "alpha".
            return lhs.getName().compareTo(rhs.getName());
        }

    }

    private String name;
    private long id;
    private List<Service> children;
    private ServiceParent parent;
    private float price;
    private String priceDescription;
    private String description;
    private Boolean popular;
    /**
     * This is a three-state flag. It stays null until it is set and is parcelled as 0, 1 or 2.
     */
    private Boolean root = null;
    /**
     * The count fields and categoryLevel and leavesCount keep -1 unless the JSON or the parcel
     * supplies a value. Gson can use the public no-argument constructor, so these initialisers
     * run.
     */
    private int productMinCount = -1;
    private int productMaxCount = -1;
    private int productCount = -1;
    private String productName;
    private int categoryLevel = -1;
    private int leavesCount = -1;
    private boolean isCategory;
    private double minPriceInCategory;
    private String fileUrl;
    private ServiceClass serviceClass;
    private Boolean fastTicketCreation;
    private Boolean fastPayment;
    private String color;
    @SerializedName("button")
    private Button additionButton;
    private Long clientMainOrder;
    private boolean active;
    private boolean isVisibleForDeclarant;
    private Boolean isTicketOrderEnable;
    private boolean isNewPassNotificationToGuestEnable;
    private Boolean isBlockedForDebtors;
    private Boolean isBlockedForDebtorsEditable;
    private Boolean isWithCalendar;
    private Boolean hasDescription;
    private boolean isReusablePassAllowed;
    private boolean isCarPassAllowed;
    private boolean isMarketplace;
    private boolean tilesView;
    public boolean isActive() {
        return active;
    }

    public void setIsActive(final boolean active) {
        this.active = active;
    }

    public long getId() {
        return id;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public List<Service> getChildren() {
        return children;
    }

    public ServiceParent getParent() {
        return parent;
    }

    public void setParent(final ServiceParent parent) {
        this.parent = parent;
    }

    public String getName() {
        return name;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public float getPrice() {
        return price;
    }

    /**
     * Only a strictly positive price counts, so a price of 0 reads as no price.
     */
    public boolean hasPrice() {
        return getPrice() > 0;
    }

    public void setPrice(final float price) {
        this.price = price;
    }

    public String getPriceDescription() {
        return priceDescription;
    }

    Boolean getPopular() {
        return popular;
    }

    private void setPopular(final Boolean popular) {
        this.popular = popular;
    }

    public boolean isCategory() {
        return isCategory;
    }

    /**
     * A null value from the server is treated as false.
     */
    public boolean isWithCalendar() {
        return isWithCalendar == null ? false : isWithCalendar.booleanValue();
    }

    public void setCategory(final boolean category) {
        isCategory = category;
    }

    public void setIsWithCalendar(final boolean withCalendar) {
        isWithCalendar = withCalendar;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * Any non-null product name makes this a product, even an empty one.
     */
    public boolean isProduct() {
        return productName != null;
    }

    public int getProductMaxCount() {
        return productMaxCount;
    }

    public int getProductCount() {
        return productCount;
    }

    /**
     * Runs processDynamicField on each non-null entry in place. A null list, or null items within
     * it, are skipped without error.
     */
    public void processDynamicFields() {
        if (serviceDynamicFields != null) {
            for (ObjectDynamicField serviceDynamicField : serviceDynamicFields) {
                if (serviceDynamicField != null) {
                    serviceDynamicField.processDynamicField();
                }
            }
        }
    }

    public boolean isFastPayment() {
        return fastPayment == null ? false : fastPayment.booleanValue();
    }

    /**
     * Compares the name, ignoring case, so "root_service" also matches.
     */
    public boolean isRoot() {
        return Service.ROOT_SERVICE.equalsIgnoreCase(name);
    }

    /**
     * True only for a non-empty URL. TextUtils.isEmpty treats both null and "" as empty.
     */
    public boolean needsShowContractOfferLink() {
        return contractOfferUrl != null && !TextUtils.isEmpty(contractOfferUrl);
    }

    /**
     * Builds a standalone HTML page whose text and link colours come from the app theme. The mask
     * drops alpha, e.g. 0xFF336699 & 0x00FFFFFF = 0x336699, written as "336699" (black as
     * "000000"). The colours are read from resources on every call.
     */
    public String getHtmlDescription() {
        String description = "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<link rel=\"stylesheet\" type=\"text/css\" href=\"file:///android_asset/advert_description.css\" />"
                + "<head><style type=\"text/css\">"
                + "body{color: #"
                + String.format("%06x", ContextCompat.getColor(App.getContext(), R.color.on_bkg_main_basic) & 0x00ffffff)
                + "; "
                + "word-break: break-word;}"
                + "a{color: #"
                + String.format("%06x", ContextCompat.getColor(App.getContext(), R.color.on_bkg_link) & 0x00ffffff)
                + "}"
                + "</style></head>";
        // The description field is added unescaped, so any HTML it contains is rendered as markup
        // inside the body.
        description += "<body>" + this.description  + "</body>";
        return description;
    }

    /**
     * True only when a service class is present and its name equals KPP_SERVICE, ignoring case.
     */
    public boolean isKpp() {
        return serviceClass != null && KPP_SERVICE.equalsIgnoreCase(serviceClass.getName());
    }

    public void setColor(final String color) {
        this.color = color;
    }

    public boolean isFastTicketCreation() {
        return fastTicketCreation == null ? false : fastTicketCreation.booleanValue();
    }

    public int getProductMinCount() {
        return productMinCount;
    }

    public int getCategoryLevel() {
        return categoryLevel;
    }

    public int getLeavesCount() {
        return leavesCount;
    }

    public double getMinPriceInCategory() {
        return minPriceInCategory;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setChildren(final RealmList<Service> children) {
        this.children = children;
    }

    public void setLeavesCount(final int leavesCount) {
        this.leavesCount = leavesCount;
    }

    /**
     * Unlike the other nullable flags, a null value here counts as enabled, so only an explicit
     * false disables ticket ordering.
     */
    public boolean isTicketOrderEnable() {
        return isTicketOrderEnable == null || isTicketOrderEnable;
    }

    public void setBlockedForDebtors(Boolean blockedForDebtors) {
        isBlockedForDebtors = blockedForDebtors;
    }

    public void setBlockedForDebtorsEditable(Boolean blockedForDebtorsEditable) {
        isBlockedForDebtorsEditable = blockedForDebtorsEditable;
    }

    public Boolean getBlockedForDebtors() {
        return isBlockedForDebtors;
    }

    public Boolean getBlockedForDebtorsEditable() {
        return isBlockedForDebtorsEditable;
    }

    public Long getClientMainOrder() {
        return clientMainOrder;
    }

    public void setClientMainOrder(final Long clientMainOrder) {
        this.clientMainOrder = clientMainOrder;
    }

    /**
     * Copies just id, name, price, popular, icon URL and colour. Everything else keeps the
     * no-argument defaults, so the counts are -1, there are no children, and isCategory is false.
     */
    public static Service fromPopular(final PopularService popularService) {
        final Service service = new Service();
        service.setId(popularService.getId());
        service.setName(popularService.getName());
        service.setPrice(popularService.getPrice());
        service.setPopular(popularService.getPopular());
        service.setIconUrl(popularService.getIconUrl());
        service.setColor(popularService.getColor());

        return service;
    }

    @ColorInt
    public int getColor() {
        // The server colour is used only when the local repository setting allows it and the
        // string is non-empty. If Color.parseColor rejects the string, the exception is printed
        // and the code falls through to the theme colour.
        if (LocalRepository.getInstance().isUseServerServiceColor()) {
            try {
                if (!TextUtils.isEmpty(color)) {
                    return Color.parseColor(color);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // This theme colour is the fallback whenever the server colour is disabled, missing or
        // cannot be parsed.
        return ContextCompat.getColor(App.getContext(), R.color.bkg_main_category);
    }

    String getColorStr() {
        return color;
    }

    /**
     * The read order must match writeToParcel field for field. One read out of place shifts every
     * later value and corrupts the object.
     */
    protected Service(Parcel in) {
        id = in.readLong();
        name = in.readString();
        active = in.readByte() != 0;
        description = in.readString();
        contractOfferUrl = in.readString();
        price = in.readFloat();
        priceDescription = in.readString();
        byte tmpPopular = in.readByte();
        // This decodes the three-state byte: 0 becomes null, 1 becomes true, and 2 (any other
        // value) becomes false.
        popular = tmpPopular == 0 ? null : tmpPopular == 1;
        // Children are rebuilt through this class's own CREATOR, so the whole subtree below this
        // node is unparcelled recursively.
        children = in.createTypedArrayList(CREATOR);
        byte tmpRoot = in.readByte();
        root = tmpRoot == 0 ? null : tmpRoot == 1;
        iconUrl = in.readString();
        additionButton = in.readParcelable(Button.class.getClassLoader());
        isMarketplace = in.readByte() != 0;
        fullName = in.readString();
        files = in.createTypedArrayList(AttachedFile.CREATOR);
        serviceDynamicFields = in.createTypedArrayList(ObjectDynamicField.CREATOR);
        byte tmpFastTicketCreation = in.readByte();
        fastTicketCreation = tmpFastTicketCreation == 0 ? null : tmpFastTicketCreation == 1;
        byte tmpFastPayment = in.readByte();
        fastPayment = tmpFastPayment == 0 ? null : tmpFastPayment == 1;
        isVisibleForDeclarant = in.readByte() != 0;
        byte tmpIsTicketOrderEnable = in.readByte();
        isTicketOrderEnable = tmpIsTicketOrderEnable == 0 ? null : tmpIsTicketOrderEnable == 1;
        productName = in.readString();
        productMinCount = in.readInt();
        productMaxCount = in.readInt();
        productCount = in.readInt();
        color = in.readString();
        parent = in.readParcelable(ServiceParent.class.getClassLoader());
        categoryLevel = in.readInt();
        leavesCount = in.readInt();
        isCategory = in.readByte() != 0;
        minPriceInCategory = in.readDouble();
        fileUrl = in.readString();
        serviceClass = in.readParcelable(ServiceClass.class.getClassLoader());
        isExpanded = in.readByte() != 0;
        isNewPassNotificationToGuestEnable = in.readByte() != 0;
        byte tmpHasDescription = in.readByte();
        hasDescription = tmpHasDescription == 0 ? null : tmpHasDescription == 1;
        // This byte holds only 0 or 1. A value that was null before parcelling comes back as false
        // here.
        isWithCalendar = in.readByte() != 0;
        tilesView = in.readByte() != 0;
        // the long is only present when the preceding flag is set
        if (in.readByte() != 0) {
            clientMainOrder = in.readLong();
        }
        isReusablePassAllowed = in.readByte() != 0;
        isCarPassAllowed = in.readByte() != 0;
    }

    /**
     * This is a shallow copy. The children, files and dynamic-field lists, along with parent,
     * button and service class, are assigned by reference, so the copy and the source share those
     * objects.
     */
    public Service(Service service) {
        id = service.id;
        name = service.name;
        active = service.active;
        description = service.description;
        contractOfferUrl = service.contractOfferUrl;
        price = service.price;
        priceDescription = service.priceDescription;
        popular = service.popular;
        children = service.children;
        root = service.root;
        iconUrl = service.iconUrl;
        additionButton = service.additionButton;
        isMarketplace = service.isMarketplace;
        fullName = service.fullName;
        files = service.files;
        serviceDynamicFields = service.serviceDynamicFields;
        fastTicketCreation = service.fastTicketCreation;
        fastPayment = service.fastPayment;
        isVisibleForDeclarant = service.isVisibleForDeclarant;
        isTicketOrderEnable = service.isTicketOrderEnable;
        productName = service.productName;
        productMinCount = service.productMinCount;
        productMaxCount = service.productMaxCount;
        productCount = service.productCount;
        color = service.color;
        parent = service.parent;
        categoryLevel = service.categoryLevel;
        leavesCount = service.leavesCount;
        isCategory = service.isCategory;
        minPriceInCategory = service.minPriceInCategory;
        fileUrl = service.fileUrl;
        serviceClass = service.serviceClass;
        isExpanded = service.isExpanded;
        isNewPassNotificationToGuestEnable = service.isNewPassNotificationToGuestEnable;
        hasDescription = service.hasDescription;
        isWithCalendar = service.isWithCalendar;
        tilesView = service.tilesView;
        clientMainOrder = service.clientMainOrder;
        isReusablePassAllowed = service.isReusablePassAllowed;
        isCarPassAllowed = service.isCarPassAllowed;
    }

    /**
     * The write order here defines the layout that the Parcel constructor reads back. Add or move
     * fields in both places together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(id);
        dest.writeString(name);
        dest.writeByte((byte) (active ? 1 : 0));
        dest.writeString(description);
        dest.writeString(contractOfferUrl);
        dest.writeFloat(price);
        dest.writeString(priceDescription);
        // Nullable Booleans are written as 0 for null, 1 for true and 2 for false, so null
        // survives the round trip.
        dest.writeByte((byte) (popular == null ? 0 : popular ? 1 : 2));
        dest.writeTypedList(children);
        dest.writeByte((byte) (root == null ? 0 : root ? 1 : 2));
        dest.writeString(iconUrl);
        dest.writeParcelable(additionButton, flags);
        dest.writeByte((byte) (isMarketplace ? 1 : 0));
        dest.writeString(fullName);
        dest.writeTypedList(files);
        dest.writeTypedList(serviceDynamicFields);
        dest.writeByte((byte) (fastTicketCreation == null ? 0 : fastTicketCreation ? 1 : 2));
        dest.writeByte((byte) (fastPayment == null ? 0 : fastPayment ? 1 : 2));
        dest.writeByte((byte) (isVisibleForDeclarant ? 1 : 0));
        dest.writeByte((byte) (isTicketOrderEnable == null ? 0 : isTicketOrderEnable ? 1 : 2));
        dest.writeString(productName);
        dest.writeInt(productMinCount);
        dest.writeInt(productMaxCount);
        dest.writeInt(productCount);
        dest.writeString(color);
        dest.writeParcelable(parent, flags);
        dest.writeInt(categoryLevel);
        dest.writeInt(leavesCount);
        dest.writeByte((byte) (isCategory ? 1 : 0));
        dest.writeDouble(minPriceInCategory);
        dest.writeString(fileUrl);
        dest.writeParcelable(serviceClass, flags);
        dest.writeByte((byte) (isExpanded ? 1 : 0));
        dest.writeByte((byte) (isNewPassNotificationToGuestEnable ? 1 : 0));
        dest.writeByte((byte) (hasDescription == null ? 0 : hasDescription ? 1 : 2));
        // Both null and false are written as 0. After unparcelling, the field therefore holds
        // false rather than null.
        dest.writeByte((byte) (isWithCalendar == null || !isWithCalendar ? 0 : 1));
        dest.writeByte((byte) (tilesView ? 1 : 0));
        // The flag byte says whether a long follows. The reader checks it before reading
        // clientMainOrder, so the long is written only when the value is present.
        dest.writeByte((byte) (clientMainOrder == null ? 0 : 1));
        if (clientMainOrder != null) {
            dest.writeLong(clientMainOrder);
        }
        dest.writeByte((byte) (isReusablePassAllowed ? 1 : 0));
        dest.writeByte((byte) (isCarPassAllowed ? 1 : 0));

    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this factory to rebuild services from a parcel. The Parcel constructor also
     * passes it to createTypedArrayList to rebuild children.
     */
    public static final Creator<Service> CREATOR = new Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel in) {
            return new Service(in);
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    /**
     * Supplies the drop-down text from the service name. getSubLabel below returns null, so no
     * second line is given.
     */
    @Override
    public String getLabel() {
        return name;
    }

    @Override
    public String getSubLabel() {
        return null;
    }

    /**
     * Two services are equal whenever their ids match, even if every other field differs.
     */
    @Override
    public boolean equals(final Object obj) {
        return obj instanceof Service && id == ((Service) obj).getId();
    }
    @Override
    public int hashCode() {
        // The cast keeps the low 32 bits of the id, so id 5 hashes to 164. Equal ids always give
        // equal hashes, which keeps this consistent with equals.
        return 159 + ((int) (id));
    }

    public boolean getReusablePassAllowed() {
        return isReusablePassAllowed;
    }

    public void setReusablePassAllowed(boolean isReusablePassAllowed) {
        this.isReusablePassAllowed = isReusablePassAllowed;
    }

    public boolean getCarPassAllowed() {
        return isCarPassAllowed;
    }

    public void setCarPassAllowed(boolean carPassAllowed) {
        isCarPassAllowed = carPassAllowed;
    }

    public boolean isMarketplace() {
        return isMarketplace;
    }
    public void setMarketplace(boolean marketPlace ) { isMarketplace = marketPlace; }

    public Button getButton() {
        return additionButton;
    }

    public void setButton(Button additionButton) {
        this.additionButton = additionButton;
    }

    public void setTilesView(boolean tilesView) {
        this.tilesView=tilesView;
    }
    public boolean getTilesView(){ return this.tilesView; }

    public Service() {}
}
