package ru.velrefen.repository.models;

/**
 * Account check request: the account number, the receipt sum in kopecks and the receipt period
 * as DatesHelper.getDateForRequestDetail formats it.
 */
public class AccountData {

    private String accountNumber;
    private Long utilitiesBalance;
    private String date;

    public AccountData(String accountNumber, Long utilitiesBalance, String date) {
        this.accountNumber = accountNumber;
        this.utilitiesBalance = utilitiesBalance;
        this.date = date;
    }

    public Long getUtilitiesBalance() {
        return utilitiesBalance;
    }

    public String getDate() {
        return date;
    }
}
