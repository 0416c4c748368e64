/*
 * Holds what a receipt QR code gave. Each field has a plain getter and setter with no checks, and
 * each starts null until it is set.
 */
package ru.velrefen.repository.models;

import java.util.Date;

/**
 * Payer and payment fields read from a receipt QR code by QrReceiptParser. sum is in kopecks, as
 * RegistrationData keeps it.
 */
public class QrData {

    private String firstName;
    private String lastName;
    private String middleName;
    private String payerAddress;
    /**
     * Kept as text, so the account number's leading zeros survive.
     */
    private String persAcc;
    /**
     * Kopecks. For example, 1500.50 rubles is stored as 150050, and the value is null when no sum
     * was set.
     */
    private Long sum;
    /**
     * The payment period as a Date rather than text. It is null until set.
     */
    private Date paymPeriodDate;

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getPayerAddress() {
        return payerAddress;
    }

    public void setPayerAddress(String payerAddress) {
        this.payerAddress = payerAddress;
    }

    public String getPersAcc() {
        return persAcc;
    }

    public void setPersAcc(String persAcc) {
        this.persAcc = persAcc;
    }

    public Long getSum() {
        return sum;
    }

    public void setSum(Long sum) {
        this.sum = sum;
    }

    public Date getPaymPeriodDate() {
        return paymPeriodDate;
    }

    public void setPaymPeriodDate(Date paymPeriodDate) {
        this.paymPeriodDate = paymPeriodDate;
    }
}
