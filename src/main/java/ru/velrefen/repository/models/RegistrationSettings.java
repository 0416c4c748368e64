/*
 * Holds an instance's registration switches, gateway and redirect addresses and contact details as
 * read-only values. No constructor or setter assigns the fields, so they keep their defaults, null
 * and false, unless filled from outside the class; the getters only return them.
 */
package ru.velrefen.repository.models;

/**
 * Registration settings of an instance, from the router (settings-by-name, with url) or from the
 * instance itself.
 */
public class RegistrationSettings {

    /**
     * Says whether contactValue holds a phone number or an email address.
     */
    public enum ContactType {
        PHONE,
        EMAIL
    }

    private String url;
    private boolean clientRegistrationEnable;
    private boolean accountSystemEnable;
    private boolean lsDefineApiUri;
    private boolean registrationRestrictedByAddresses;
    private String noticeMessage;
    /**
     * Null when not filled, so a switch over it needs a null check first.
     */
    private ContactType contactType;
    private String contactValue;
    private String termsOfUseUrl;
    /**
     * Read alongside clientId and esiaRedirectUrl; each of the three may be null on its own.
     */
    private String esiaGatewayUrl;
    private String clientId;
    private String esiaRedirectUrl;

    public String getUrl() {
        return url;
    }

    public boolean isClientRegistrationEnable() {
        return clientRegistrationEnable;
    }

    public boolean isAccountSystemEnable() {
        return accountSystemEnable;
    }

    public boolean isLsDefineApiUri() {
        return lsDefineApiUri;
    }

    public boolean isRegistrationRestrictedByAddresses() {
        return registrationRestrictedByAddresses;
    }

    public String getNoticeMessage() {
        return noticeMessage;
    }

    public ContactType getContactType() {
        return contactType;
    }

    public String getContactValue() {
        return contactValue;
    }

    public String getTermsOfUseUrl() {
        return termsOfUseUrl;
    }

    public String getEsiaGatewayUrl() {
        return esiaGatewayUrl;
    }

    public String getClientId() {
        return clientId;
    }

    public String getEsiaRedirectUrl() {
        return esiaRedirectUrl;
    }
}
