package ru.velrefen.stubserver;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The main screen's bills counter: what each personal account owes. The requests' counter, the
 * unread news of the tenant's own tickets, is RequestsState's.
 */
final class MainState {

    /** What each personal account owes, in kopecks. */
    private final Map<String, Long> debts = new HashMap<>();

    static MainState seeded() {
        MainState main = new MainState();
        main.debts.put(StubServer.TENANT_ACCOUNT, 1850_00L);
        return main;
    }

    synchronized void setDebt(String accountNumber, long kopecks) {
        debts.put(accountNumber, kopecks);
    }

    /** Debts: how many of the tenant's accounts owe. */
    synchronized JsonObject debts(StubState.Tenant tenant) {
        int count = 0;
        for (StubState.Account account : tenant.accounts) {
            if (debts.getOrDefault(account.number, 0L) > 0) count++;
        }
        JsonObject json = new JsonObject();
        json.addProperty("count", count);
        return json;
    }
}
