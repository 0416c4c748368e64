package ru.velrefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * The main screen's counters: what each personal account owes, and the unread news of each
 * tenant's requests (tickets).
 */
final class MainState {

    /** What each personal account owes, in kopecks. */
    private final Map<String, Long> debts = new HashMap<>();
    /** Per tenant phone: the unread news of each of its tickets, by ticket id. */
    private final Map<String, Map<Long, Integer>> unread = new HashMap<>();

    static MainState seeded() {
        MainState main = new MainState();
        main.debts.put(StubServer.TENANT_ACCOUNT, 1850_00L);
        main.addUnread(StubServer.TENANT_PHONE, 7001, 2);
        main.addUnread(StubServer.TENANT_PHONE, 7002, 1);
        return main;
    }

    synchronized void setDebt(String accountNumber, long kopecks) {
        debts.put(accountNumber, kopecks);
    }

    synchronized void addUnread(String phone, long ticketId, int count) {
        unread.computeIfAbsent(phone, p -> new TreeMap<>()).merge(ticketId, count, Integer::sum);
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

    /** RequestsNotification list: the tenant's tickets with unread news, and how many each. */
    synchronized JsonArray requestsNotifications(StubState.Tenant tenant) {
        JsonArray list = new JsonArray();
        unread.getOrDefault(tenant.phone, Map.of()).forEach((ticketId, count) -> {
            JsonObject item = new JsonObject();
            item.addProperty("ticketId", ticketId);
            item.addProperty("count", count);
            list.add(item);
        });
        return list;
    }
}
