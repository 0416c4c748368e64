/*
 * Pairs a fixed personal account with an auto-payment that can be swapped.
 * PaymentsActivity.updateAutoPayment swaps the auto-payment in every such row after a change.
 */
package ru.velrefen.adapters.adapter_items;

import ru.velrefen.repository.models.AutoPayment;
import ru.velrefen.repository.models.PersonalAccount;

/**
 * The auto-payment row of a personal account; the auto payment may be absent.
 */
public class AutoPaymentInfo {

    /**
     * Not final, because setAutoPayment replaces it.
     */
    private AutoPayment autoPayment;
    private final PersonalAccount personalAccount;

    public AutoPaymentInfo(AutoPayment autoPayment, PersonalAccount personalAccount) {
        this.autoPayment = autoPayment;
        this.personalAccount = personalAccount;
    }

    public AutoPayment getAutoPayment() {
        return autoPayment;
    }

    /**
     * No null check is made, so a row can be left without an auto-payment.
     */
    public void setAutoPayment(AutoPayment autoPayment) {
        this.autoPayment = autoPayment;
    }

    public PersonalAccount getPersonalAccount() {
        return personalAccount;
    }
}
