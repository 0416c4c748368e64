/*
 * Company settings kept in Realm. They are read only through getters, and the class has no
 * setters. There are ten boolean flags, which default to false, and one optional link.
 */
package ru.velrefen.repository.models;

import io.realm.RealmObject;

/**
 * Company settings, cached in Realm as a single record (there is no id, so a new save replaces
 * the stored one).
 */
public class Properties extends RealmObject {

    /**
     * These flags are primitive, so a flag is never null. One that was never filled reads as
     * false.
     */
    private boolean addressesActive;
    private boolean openRequisiteActive;
    private boolean velrefenHomeless;
    private boolean repairActive;
    private boolean accountSystemIntegrationEnable;
    private boolean accountReceiptExternalEnable;
    private boolean autoUtilitiesCheck;
    private boolean contactPersonActive;
    private boolean meterValueTransferActive;
    private boolean tariffsEnabled;
    /**
     * The only non-flag setting. It is null when it is absent.
     */
    private String mirCashbackUrl;

    public boolean isAddressesActive() {
        return addressesActive;
    }

    public boolean isOpenRequisiteActive() {
        return openRequisiteActive;
    }

    /**
     * This getter and getAutoUtilitiesCheck use a get prefix, unlike the other flag getters.
     */
    public boolean getVelrefenHomeless() {
        return velrefenHomeless;
    }

    public boolean isRepairActive() {
        return repairActive;
    }

    public boolean isAccountSystemIntegrationEnable() {
        return accountSystemIntegrationEnable;
    }

    public boolean isAccountReceiptExternalEnable() {
        return accountReceiptExternalEnable;
    }

    public boolean getAutoUtilitiesCheck() {
        return autoUtilitiesCheck;
    }

    public boolean isContactPersonActive() {
        return contactPersonActive;
    }

    public boolean isMeterValueTransferActive() {
        return meterValueTransferActive;
    }

    public boolean isTariffsEnabled() {
        return tariffsEnabled;
    }

    public String getMirCashbackUrl() {
        return mirCashbackUrl;
    }
}
