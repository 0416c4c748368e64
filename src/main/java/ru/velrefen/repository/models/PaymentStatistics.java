package ru.velrefen.repository.models;

/**
 * Payment state of an address after a payment; carries the updated personal account.
 */
public class PaymentStatistics {

    private PersonalAccount personalAccount;

    public PersonalAccount getPersonalAccount() {
        return personalAccount;
    }

}
