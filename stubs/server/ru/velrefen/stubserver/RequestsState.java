// Replacement for the app's server, which can't be had here: the tenants' service requests
// (tickets) with their files, chat messages and ratings, in memory; their invoices are bills (BillsState).
package ru.velrefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Tickets are kept per tenant, newest first, in the JSON shape the app's Request parses; the
 * tickets the tenant creates from the catalogue ({@link ServicesState}) are listed after them, newest
 * first. The ticket paths are answered by {@link #route}. States before SOLVED are the actual
 * (open) ones.
 */
public final class RequestsState {

    static final List<String> ACTUAL_STATES = List.of("WAIT_TO_ASSIGN", "ASSIGNED", "IN_PROGRESS", "REJECTED", "WAIT");

    private final StubState state;
    private final ServicesState services;
    private final BillsState bills;
    private final String url;
    private final Map<Long, List<JsonObject>> ticketsByTenant = new LinkedHashMap<>();
    private final Map<Integer, List<JsonObject>> comments = new LinkedHashMap<>();
    private final Map<String, RawBody> files = new LinkedHashMap<>();
    /** While true, a ticket's invoices are answered with an error. */
    private boolean invoicesDown;
    private int nextId = 100;
    private long nextCommentId = 1;

    RequestsState(StubState state, ServicesState services, BillsState bills, String url) {
        this.state = state;
        this.services = services;
        this.bills = bills;
        this.url = url;
    }

    /** Adds a ticket of the tenant's first account, newest first, and returns it. */
    synchronized JsonObject addTicket(StubState.Tenant tenant, long serviceId, String state, String description, String ctime) {
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", ++nextId);
        ticket.addProperty("type", "SERVICE");
        ticket.addProperty("state", state);
        ticket.addProperty("ctime", ctime);
        ticket.addProperty("description", description);
        ticket.addProperty("serviceId", serviceId);
        ticket.add("service", services.service(serviceId).deepCopy());
        if (!tenant.accounts.isEmpty()) {
            StubState.Account account = tenant.accounts.get(0);
            JsonObject address = new JsonObject();
            address.addProperty("location", account.fullAddress);
            JsonObject item = new JsonObject();
            item.addProperty("id", account.configurationItemId);
            item.add("address", address);
            ticket.add("item", item);
        }
        ticket.add("files", new JsonArray());
        ticketsByTenant.computeIfAbsent(tenant.id, id -> new ArrayList<>()).add(0, ticket);
        return ticket;
    }

    /** Stores a file under the ticket and lists it among the ticket's files. */
    synchronized void addFile(JsonObject ticket, String name, RawBody content) {
        String path = "api/api/files/" + ticket.get("id").getAsInt() + "/" + name;
        files.put(path, content);
        JsonObject file = new JsonObject();
        file.addProperty("name", name);
        file.addProperty("url", url + path);
        file.addProperty("previewUrl", url + path);
        ticket.getAsJsonArray("files").add(file);
    }

    /** An invoice of the tenant's ticket, issued now and kept with the tenant's other invoices. */
    synchronized void addInvoice(StubState.Tenant tenant, JsonObject ticket, String title, double rubles, boolean paid) {
        bills.addForTicket(tenant.phone, ticket.get("id").getAsLong(), ticket.get("description").getAsString(),
                title, Math.round(rubles * 100), paid);
    }

    synchronized void setInvoicesDown(boolean down) {
        invoicesDown = down;
    }

    /** A message in the ticket's chat, from the tenant or from the company's staff. */
    synchronized JsonObject addComment(int ticketId, String author, boolean fromClient, String text) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", nextCommentId++);
        comment.addProperty("ticketId", ticketId);
        comment.addProperty("text", text);
        comment.addProperty("authorName", author);
        comment.addProperty("fromClient", fromClient);
        comment.addProperty("ctime", LocalDateTime.now().format(BillsState.DATE));
        comments.computeIfAbsent(ticketId, id -> new ArrayList<>()).add(0, comment);
        return comment;
    }

    /** Answers the ticket paths, or null for a path that is not one of them. */
    synchronized Object route(String method, String path, String rawQuery, Map<String, String> query, JsonObject body, String authHeader) {
        String[] parts = path.split("/");
        String key = method + " " + path.replaceAll("/\\d+(?=/|$)", "/{id}");
        switch (key) {
            case "GET api/api/clients/tickets":
                return page(tickets(authHeader, states(rawQuery)), query);
            case "GET api/api/tickets":
                List<JsonObject> unrated = new ArrayList<>();
                for (JsonObject ticket : tickets(authHeader, null)) {
                    if (!ACTUAL_STATES.contains(ticket.get("state").getAsString()) && !ticket.has("rateInfo")) unrated.add(ticket);
                }
                return page(unrated, query);
            case "GET api/api/clients/tickets/{id}":
                return ticket(authHeader, Integer.parseInt(parts[4]));
            case "GET api/api/tickets/{id}/files":
                return ticket(authHeader, Integer.parseInt(parts[3])).get("files");
            case "POST api/api/tickets/{id}/rate":
                return rate(ticket(authHeader, Integer.parseInt(parts[3])), body);
            case "GET api/api/billing/ticket/{id}":
                if (invoicesDown) throw new ApiError(503, "Счета заявки недоступны");
                return bills.ofTicket(state.tenantForAuth(authHeader), ticket(authHeader, Integer.parseInt(parts[4])).get("id").getAsLong(), url);
            case "GET api/api/payments":
                if (!query.containsKey("ticketId")) return null;
                return page(bills.payments(state.tenantForAuth(authHeader),
                        ticket(authHeader, Integer.parseInt(query.get("ticketId"))).get("id").getAsLong()), query);
            case "GET api/api/publiccomments":
                int ticketId = ticket(authHeader, Integer.parseInt(query.get("ticketId"))).get("id").getAsInt();
                return page(comments.getOrDefault(ticketId, List.of()), query);
            case "POST api/api/publiccomments":
                return comment(authHeader, body);
            default:
                if ("GET".equals(method) && files.containsKey(path)) {
                    state.tenantForAuth(authHeader);
                    return files.get(path);
                }
                return null;
        }
    }

    /** The tenant's tickets whose chat has news, each with the number of the staff's messages in it. */
    synchronized JsonArray notifications(String authHeader) {
        JsonArray list = new JsonArray();
        for (JsonObject ticket : tickets(authHeader, null)) {
            if (!ticket.has("chatNotification") || !ticket.get("chatNotification").getAsBoolean()) continue;
            int count = 0;
            for (JsonObject comment : comments.getOrDefault(ticket.get("id").getAsInt(), List.of())) {
                if (!comment.get("fromClient").getAsBoolean()) count++;
            }
            JsonObject item = new JsonObject();
            item.addProperty("ticketId", ticket.get("id").getAsInt());
            item.addProperty("count", count);
            list.add(item);
        }
        return list;
    }

    /** The repeated "states" parameters of the query, or null when there are none. */
    private static List<String> states(String rawQuery) {
        List<String> states = new ArrayList<>();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            if (pair.startsWith("states=")) states.add(pair.substring("states=".length()));
        }
        return states.isEmpty() ? null : states;
    }

    private List<JsonObject> tickets(String authHeader, List<String> states) {
        StubState.Tenant tenant = state.tenantForAuth(authHeader);
        List<JsonObject> all = new ArrayList<>(ticketsByTenant.getOrDefault(tenant.id, List.of()));
        List<JsonObject> created = services.tickets(tenant);
        for (int i = created.size() - 1; i >= 0; i--) {
            JsonObject ticket = created.get(i);
            if (!ticket.has("service")) ticket.add("service", services.service(ticket.get("serviceId").getAsLong()).deepCopy());
            all.add(ticket);
        }
        if (states == null) return all;
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject ticket : all) {
            if (states.contains(ticket.get("state").getAsString())) result.add(ticket);
        }
        return result;
    }

    private JsonObject ticket(String authHeader, int id) {
        for (JsonObject ticket : tickets(authHeader, null)) {
            if (ticket.get("id").getAsInt() == id) return ticket;
        }
        throw ApiError.notFound(null, "Заявка не найдена");
    }

    /** Whole stars from 1 to 5, for any of the tenant's requests; a second rating replaces the first. */
    private static JsonObject rate(JsonObject ticket, JsonObject rateInfo) {
        int value = rateInfo.has("value") ? rateInfo.get("value").getAsInt() : 0;
        if (value < 1 || value > 5) throw ApiError.badRequest(null, "Оценка должна быть от 1 до 5");
        JsonObject rate = new JsonObject();
        rate.addProperty("value", value);
        String comment = StubState.string(rateInfo, "comment");
        if (comment != null && !comment.trim().isEmpty()) rate.addProperty("comment", comment.trim());
        ticket.add("rateInfo", rate);
        return ticket;
    }

    private JsonObject comment(String authHeader, JsonObject body) {
        StubState.Tenant tenant = state.tenantForAuth(authHeader);
        int ticketId = ticket(authHeader, body.get("ticketId").getAsInt()).get("id").getAsInt();
        String text = StubState.string(body, "text");
        if (text == null || text.trim().isEmpty()) throw ApiError.badRequest(null, "Сообщение пустое");
        return addComment(ticketId, (tenant.lastName + " " + tenant.firstName).trim(), true, text.trim());
    }

    /** Spring-style paging: page from 0, size items a page (20 when not given). */
    private static JsonObject page(List<JsonObject> all, Map<String, String> query) {
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        int size = Integer.parseInt(query.getOrDefault("size", "20"));
        JsonArray results = new JsonArray();
        for (int i = page * size; i < Math.min(all.size(), (page + 1) * size); i++) results.add(all.get(i));
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        answer.addProperty("hasMore", (page + 1) * size < all.size());
        return answer;
    }
}
