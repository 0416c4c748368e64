// Replacement for the app's server, which can't be had here: the services catalogue of the stand-in
// server and the requests (tickets) that tenants create from it, on in-memory state.
package ru.velrefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The catalogue is one tree under ROOT_SERVICE: root categories, their categories and services,
 * each kept by id. A ticket is checked against its service (required fields; a pass needs a guest
 * or a car), stored for the tenant with the files that came with it, and answered as the app's
 * Request.
 */
final class ServicesState {

    static final String KPP_CLASS = "КПП";

    private final JsonObject root = node(0, "ROOT_SERVICE", true);
    private final Map<Long, JsonObject> services = new HashMap<>();
    private final Map<String, JsonObject> systemServices = new HashMap<>();
    private final List<JsonObject> popular = new ArrayList<>();
    private final Map<Long, List<JsonObject>> ticketsByTenant = new HashMap<>();
    /** The account whose address is a tenant's basic one, where it is not the first account's. */
    private final Map<Long, StubState.Account> basicAccounts = new HashMap<>();
    /** Whether every hour of the calendar services is taken. */
    private boolean calendarFull;
    private long nextId = 1;
    private int nextTicketId = 5001;

    /** The demo company's catalogue. */
    static ServicesState seeded() {
        ServicesState state = new ServicesState();
        JsonObject repair = state.add(state.root, "Ремонт", true);
        repair.addProperty("tilesView", true);
        JsonObject plumbing = state.add(repair, "Сантехника", true);
        JsonObject mixer = state.add(plumbing, "Замена смесителя", false);
        mixer.addProperty("description", "Мастер заменит смеситель на кухне или в ванной. Смеситель можно купить заранее.");
        mixer.addProperty("price", 500);
        mixer.addProperty("productName", "шт.");
        mixer.addProperty("productMinCount", 1);
        mixer.addProperty("productMaxCount", 3);
        mixer.add("serviceDynamicFields", field("Удобное время визита", "TEXT", true));
        // sent without a calendar flag, as the backend leaves out one that was never set
        mixer.remove("isWithCalendar");
        state.add(plumbing, "Прочистка засора", false);
        JsonObject electrics = state.add(repair, "Электрика", true);
        // booked for an hour on a working day, as the calendar offers it
        state.add(electrics, "Замена розетки", false).addProperty("isWithCalendar", true);
        JsonObject passes = state.add(state.root, "Пропуска", true);
        JsonObject guestPass = state.add(passes, "Пропуск для гостя", false);
        JsonObject kpp = new JsonObject();
        kpp.addProperty("name", KPP_CLASS);
        guestPass.add("serviceClass", kpp);
        guestPass.addProperty("isReusablePassAllowed", true);
        guestPass.addProperty("isCarPassAllowed", true);
        guestPass.add("serviceDynamicFields", field("Фото документа гостя", "FILE", false));
        // the dashboard's popular services, in the order they are shown
        state.popular(repair, "#FFFFE0B2");
        state.popular(plumbing, "#FFB3E5FC");
        state.popular(mixer, "#FFC8E6C9");
        // A system service is found by its name only, outside the tree.
        JsonObject questions = node(state.nextId++, "Общие вопросы", false);
        state.services.put(questions.get("id").getAsLong(), questions);
        state.systemServices.put("common_questions", questions);
        return state;
    }

    private static JsonObject node(long id, String name, boolean category) {
        JsonObject service = new JsonObject();
        service.addProperty("id", id);
        service.addProperty("name", name);
        service.addProperty("isCategory", category);
        service.addProperty("isWithCalendar", false);
        service.addProperty("isBlockedForDebtors", false);
        service.add("children", new JsonArray());
        return service;
    }

    private JsonObject add(JsonObject parent, String name, boolean category) {
        JsonObject service = node(nextId++, name, category);
        JsonObject parentRef = new JsonObject();
        parentRef.addProperty("name", parent.get("name").getAsString());
        if (parent != root) service.add("parent", parentRef);
        if (category) service.addProperty("categoryLevel", parent == root ? 1 : parent.get("categoryLevel").getAsInt() + 1);
        parent.getAsJsonArray("children").add(service);
        services.put(service.get("id").getAsLong(), service);
        return service;
    }

    private static JsonArray field(String name, String type, boolean required) {
        JsonObject definition = new JsonObject();
        definition.addProperty("type", type);
        JsonObject field = new JsonObject();
        field.addProperty("name", name);
        field.addProperty("required", required);
        field.add("dynamicField", definition);
        JsonArray fields = new JsonArray();
        fields.add(field);
        return fields;
    }

    private void popular(JsonObject service, String color) {
        service.addProperty("popular", true);
        service.addProperty("color", color);
        service.addProperty("clientMainOrder", 100 - popular.size());
        popular.add(service);
    }

    /** GET client-services/popular: the services marked popular, as they stand in the catalogue. */
    synchronized JsonArray popular() {
        JsonArray list = new JsonArray();
        popular.forEach(list::add);
        return list;
    }

    /** GET configuration-items/first_able_for_service/{id}: the tenant's first address, where the service is offered. */
    synchronized JsonObject firstItemFor(StubState.Tenant tenant, long serviceId) {
        service(serviceId);
        if (tenant.accounts.isEmpty()) throw ApiError.notFound(null, "Адрес не найден");
        return item(tenant.accounts.get(0));
    }

    /** GET configuration-items: the tenant's basic address, its first account's unless another was made basic. */
    synchronized JsonObject configurationItems(StubState.Tenant tenant) {
        JsonObject items = new JsonObject();
        if (!tenant.accounts.isEmpty()) items.add("basicConfigurationItem", item(basicAccounts.getOrDefault(tenant.id, tenant.accounts.get(0))));
        return items;
    }

    /** Makes the address of the tenant's account with this number the tenant's basic one. */
    synchronized void setBasicAccount(StubState.Tenant tenant, String number) {
        for (StubState.Account account : tenant.accounts) {
            if (account.number.equals(number)) basicAccounts.put(tenant.id, account);
        }
    }

    /** Takes every hour of the calendar services (or frees them again): their calendars list no day. */
    synchronized void setCalendarFull(boolean full) {
        calendarFull = full;
    }

    /** A tenant's address as the app's ConfigurationItem: its location and personal account. */
    static JsonObject item(StubState.Account account) {
        JsonObject address = new JsonObject();
        address.addProperty("location", account.fullAddress);
        JsonObject personalAccount = new JsonObject();
        personalAccount.addProperty("id", account.configurationItemId);
        personalAccount.addProperty("number", account.number);
        JsonObject item = new JsonObject();
        item.addProperty("id", account.configurationItemId);
        item.addProperty("name", account.fullAddress);
        item.add("address", address);
        item.add("personalAccount", personalAccount);
        item.addProperty("owner", true);
        return item;
    }

    /** GET client-services: the whole tree for an address of the tenant, or one category of it (or, forUtilities, the whole tree). */
    synchronized JsonObject catalogue(StubState.Tenant tenant, Map<String, String> query) {
        // the services offered after a utilities payment: the catalogue of the tenant's addresses
        if ("true".equals(query.get("forUtilities"))) return root;
        long itemId = Long.parseLong(query.get("clientItemId"));
        boolean own = false;
        for (StubState.Account account : tenant.accounts) own |= account.configurationItemId == itemId;
        if (!own) throw ApiError.notFound(null, "Адрес не найден");
        return query.containsKey("categoryId") ? service(Long.parseLong(query.get("categoryId"))) : root;
    }

    synchronized JsonObject service(long id) {
        JsonObject service = services.get(id);
        if (service == null) throw ApiError.notFound(null, "Услуга не найдена");
        return service;
    }

    synchronized JsonObject systemService(String name) {
        JsonObject service = systemServices.get(name);
        if (service == null) throw ApiError.notFound(null, "Услуга не найдена");
        return service;
    }

    /**
     * POST service-ticket / reception-ticket: the "ticket" part holds the request, the "files" and
     * "docs" parts its photos and documents.
     */
    synchronized JsonObject createTicket(StubState.Tenant tenant, boolean reception, String contentType, InputStream body) throws IOException {
        Map<String, List<String>> files = new HashMap<>();
        JsonObject ticket = parseMultipart(contentType, body, files);
        JsonObject service = service(ticket.get("serviceId").getAsLong());
        if (reception && isEmpty(ticket, "visitors") && isEmpty(ticket, "transports")) {
            throw ApiError.badRequest(null, "Укажите гостя или автомобиль");
        }
        if (service.has("isWithCalendar") && service.get("isWithCalendar").getAsBoolean()) {
            JsonObject slot = ticket.has("slotReservationForm") ? ticket.getAsJsonObject("slotReservationForm") : null;
            if (slot == null) throw ApiError.badRequest(null, "Выберите время");
            if (booked(service, StubState.string(slot, "date"), StubState.string(slot, "from")) != null) {
                throw ApiError.badRequest(null, "Это время уже занято");
            }
        }
        if (ticket.has("objectDynamicFields")) {
            for (JsonElement element : ticket.getAsJsonArray("objectDynamicFields")) {
                JsonObject field = element.getAsJsonObject();
                String value = StubState.string(field, "value");
                if (field.has("required") && field.get("required").getAsBoolean() && (value == null || value.trim().isEmpty())) {
                    throw ApiError.badRequest(null, "Не заполнено поле «" + StubState.string(field, "name") + "»");
                }
            }
        }
        ticket.addProperty("id", nextTicketId++);
        ticket.addProperty("type", reception ? "RECEPTION" : "SERVICE");
        ticket.addProperty("state", "WAIT_TO_ASSIGN");
        ticket.addProperty("ctime", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        ticket.addProperty("serviceName", service.get("name").getAsString());
        ticket.add("files", attachments(files.get("files")));
        ticket.add("textFiles", attachments(files.get("docs")));
        for (StubState.Account account : tenant.accounts) {
            if (ticket.has("configurationItemId") && account.configurationItemId == ticket.get("configurationItemId").getAsLong()) {
                ticket.add("item", item(account));
            }
        }
        ticketsByTenant.computeIfAbsent(tenant.id, id -> new ArrayList<>()).add(ticket);
        return ticket;
    }

    /**
     * GET client-services/{id}, client-services/system/{name} and POST calendars/services/{id}/
     * reserves/available; null for any other path.
     */
    JsonElement servicePath(String method, String path, JsonObject body) {
        Matcher byId = SERVICE_PATH.matcher(method + " " + path);
        if (byId.matches()) {
            return byId.group(1) != null ? systemService(byId.group(1)) : service(Long.parseLong(byId.group(2)));
        }
        Matcher slots = SLOTS_PATH.matcher(method + " " + path);
        if (!slots.matches()) return null;
        return freeSlots(service(Long.parseLong(slots.group(1))), LocalDate.parse(StubState.string(body, "from")),
                LocalDate.parse(StubState.string(body, "to")));
    }

    private static final Pattern SERVICE_PATH = Pattern.compile("GET api/api/services/client-services/(?:system/(.+)|(\\d+))");
    private static final Pattern SLOTS_PATH = Pattern.compile("POST api/api/calendars/services/(\\d+)/reserves/available");
    private static final String[] HOURS = {"09:00", "10:00", "11:00", "12:00"};

    /** Working days in [from, to] that have hours no ticket of the service has booked and that have not begun, with those hours. */
    private synchronized JsonArray freeSlots(JsonObject service, LocalDate from, LocalDate to) {
        JsonArray days = new JsonArray();
        LocalDateTime now = LocalDateTime.now();
        for (LocalDate day = from; !calendarFull && !day.isAfter(to); day = day.plusDays(1)) {
            if (day.getDayOfWeek() == DayOfWeek.SATURDAY || day.getDayOfWeek() == DayOfWeek.SUNDAY) continue;
            JsonArray times = new JsonArray();
            for (int i = 0; i + 1 < HOURS.length; i++) {
                if (booked(service, day.toString(), HOURS[i]) == null && day.atTime(LocalTime.parse(HOURS[i])).isAfter(now)) {
                    JsonObject time = new JsonObject();
                    time.addProperty("from", HOURS[i]);
                    time.addProperty("to", HOURS[i + 1]);
                    times.add(time);
                }
            }
            JsonObject date = new JsonObject();
            date.addProperty("date", day.toString());
            date.add("times", times);
            if (times.size() > 0) days.add(date);
        }
        return days;
    }

    /** The ticket of the service that holds this hour of this day, or null. */
    private JsonObject booked(JsonObject service, String date, String from) {
        for (List<JsonObject> tickets : ticketsByTenant.values()) {
            for (JsonObject ticket : tickets) {
                JsonObject slot = ticket.has("slotReservationForm") ? ticket.getAsJsonObject("slotReservationForm") : null;
                if (slot != null && ticket.get("serviceId").getAsLong() == service.get("id").getAsLong()
                        && date.equals(StubState.string(slot, "date")) && from.equals(StubState.string(slot, "from"))) {
                    return ticket;
                }
            }
        }
        return null;
    }

    /** The tickets a tenant created, oldest first. */
    synchronized List<JsonObject> tickets(StubState.Tenant tenant) {
        return ticketsByTenant.getOrDefault(tenant.id, new ArrayList<>());
    }

    private static boolean isEmpty(JsonObject json, String key) {
        return !json.has(key) || !json.get(key).isJsonArray() || json.getAsJsonArray(key).size() == 0;
    }

    private static JsonArray attachments(List<String> names) {
        JsonArray files = new JsonArray();
        if (names == null) return files;
        for (String name : names) {
            JsonObject file = new JsonObject();
            file.addProperty("name", name);
            file.addProperty("url", "files/" + name);
            files.add(file);
        }
        return files;
    }

    private static final Pattern BOUNDARY = Pattern.compile("boundary=\"?([^\";]+)\"?");
    private static final Pattern DISPOSITION = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?");

    /** Reads a multipart/form-data body: returns the "ticket" JSON, collects file names by part name. */
    private static JsonObject parseMultipart(String contentType, InputStream body, Map<String, List<String>> files) throws IOException {
        Matcher boundary = BOUNDARY.matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) throw ApiError.badRequest(null, "Ожидается multipart/form-data");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        body.transferTo(bytes);
        // ISO-8859-1 keeps every byte of the file parts; the JSON part is decoded as UTF-8 below.
        String text = bytes.toString(StandardCharsets.ISO_8859_1);
        JsonObject ticket = null;
        for (String part : text.split("--" + Pattern.quote(boundary.group(1)))) {
            int headersEnd = part.indexOf("\r\n\r\n");
            if (headersEnd < 0) continue;
            Matcher disposition = DISPOSITION.matcher(part.substring(0, headersEnd));
            if (!disposition.find()) continue;
            String content = part.substring(headersEnd + 4, Math.max(headersEnd + 4, part.length() - 2));
            if (disposition.group(2) != null) {
                files.computeIfAbsent(disposition.group(1), name -> new ArrayList<>()).add(disposition.group(2));
            } else if ("ticket".equals(disposition.group(1))) {
                String json = new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                ticket = JsonParser.parseString(json).getAsJsonObject();
            }
        }
        if (ticket == null) throw ApiError.badRequest(null, "Нет части ticket");
        return ticket;
    }
}
