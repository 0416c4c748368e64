package ru.velrefen.repository.models;

/**
 * Auto-verification request: proves the tenant holds an account by its receipt, in the same
 * fields as the account check (number, sum in kopecks, receipt period).
 */
public class VerificationData extends AccountData {

    public VerificationData(String accountNumber, Long utilitiesBalance, String date) {
        super(accountNumber, utilitiesBalance, date);
    }
}
