/*
 * Holds a list of AisAccount entries, returned unchanged by getAccounts.
 */
package ru.velrefen.repository.models;

import java.util.List;

/**
 * Accounts found by find-account.
 */
public class AisAccounts {

    private List<AisAccount> accounts;

    public List<AisAccount> getAccounts() {
        return accounts;
    }
}
