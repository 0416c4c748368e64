/*
 * Request body assembled step by step. The constructor fixes the payment type, and setters fill
 * the other fields. Every other field is an object or boxed type, so an unset one stays null, and
 * the class comment says such fields are left out of the JSON.
 */
package ru.velrefen.repository.models;

import ru.velrefen.repository.models.request.PaymentToken;

/**
 * Body for the Paymo payment widget and the Google Pay calls. The sum is in hundredths of the
 * currency unit; unset fields are left out of the JSON.
 */
public class PaymoSettingsData {

    /**
     * The kind of payment. It is chosen only in the constructor and has no setter.
     */
    public enum PaymentTypes {
        PERSONAL_ACCOUNT,
        COMMON_UTILITIES,
        INVOICE
    }

    /**
     * These names equal the first three constants of PaymentInfo.Type. The bulk and invoice types
     * of that enum have no counterpart here.
     */
    public enum ServiceTypes {
        UTILITIES,
        REPAIR,
        UTILITIES_WITH_INSURANCE
    }

    private PaymentTypes paymentType;
    private ServiceTypes serviceType;
    private Long configurationItemId;
    private Long invoiceId;
    private PaymentToken paymentToken;
    /**
     * In hundredths, as PaymentInfo.getAbsoluteBalance yields it. For example, a 1500.5 debt
     * becomes 150050.
     */
    private Long sum;
    /**
     * Boxed so that an unset choice is null and left out, rather than sent as false.
     */
    private Boolean rebill;
    private String phone;
    private String email;
    private String tenantToken;
    private String appVersion;
    private String platform;
    private String paymoPaymentMD;

    /**
     * The only constructor, so every body carries a payment type from the start.
     */
    public PaymoSettingsData(PaymentTypes paymentType) {
        this.paymentType = paymentType;
    }

    public ServiceTypes getServiceType() {
        return serviceType;
    }

    public void setServiceType(ServiceTypes serviceType) {
        this.serviceType = serviceType;
    }

    public Long getConfigurationItemId() {
        return configurationItemId;
    }

    public void setConfigurationItemId(Long configurationItemId) {
        this.configurationItemId = configurationItemId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public PaymentToken getPaymentToken() {
        return paymentToken;
    }

    public void setPaymentToken(PaymentToken paymentToken) {
        this.paymentToken = paymentToken;
    }

    public Long getSum() {
        return sum;
    }

    public void setSum(Long sum) {
        this.sum = sum;
    }

    public Boolean getRebill() {
        return rebill;
    }

    public void setRebill(Boolean rebill) {
        this.rebill = rebill;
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

    public String getTenantToken() {
        return tenantToken;
    }

    public void setTenantToken(String tenantToken) {
        this.tenantToken = tenantToken;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getPaymoPaymentMD() {
        return paymoPaymentMD;
    }

    public void setPaymoPaymentMD(String paymoPaymentMD) {
        this.paymoPaymentMD = paymoPaymentMD;
    }

}
