package ru.velrefen.repository.models;

import java.util.List;

/**
 * The dashboard's debts row: one card for a single debt, a list of cards for several.
 */
public class DebtsList {

    private final List<AccountPaymentStatus> debtsList;

    public DebtsList(final List<AccountPaymentStatus> debtsList) {
        this.debtsList = debtsList;
    }

    public List<AccountPaymentStatus> getDebtsList() {
        return debtsList;
    }
}
