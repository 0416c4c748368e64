// Replacement for the app's server, which can't be had here: a small working stand-in for the
// router and the company's instance API, served in-process on 127.0.0.1 with JSON through Gson in
// the shapes the app's models parse.
package ru.velrefen.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One HttpServer serves both the router paths (phones/…, instances/…) and the instance API
 * (api/…); the seeded company's instance URL is this server's own base URL. Requests are routed
 * by method + path to {@link StubState}, which does the work on in-memory state.
 */
public final class StubServer {

    /** The router secret checked in X-Auth-Token; the app's R.string.router_secret holds the same. */
    public static final String ROUTER_SECRET = "router-secret-dev";
    /** The brand / instance name the app sends (App.getRouterContext() = BuildConfig.FLAVOR). */
    public static final String BRAND = "monarch";
    public static final String COMPANY_NAME = "УК «Демо»";

    /** The registered tenant: signs in by phone or e-mail (confirmed) with its password. */
    public static final String TENANT_PHONE = "79990000001";
    public static final String TENANT_PASSWORD = "Demo2024";
    public static final String TENANT_EMAIL = "ivan.petrov@example.com";
    public static final String TENANT_ACCOUNT = "100200300";
    public static final String TENANT_ESIA_ID = "1001";

    /** A phone the company knows from before, whose tenant must re-register (e-mail + password). */
    public static final String REREGISTRATION_PHONE = "79990000002";

    /** A registered tenant whose e-mail is not confirmed: e-mail sign-in answers TRC107. */
    public static final String UNCONFIRMED_PHONE = "79990000004";
    public static final String UNCONFIRMED_EMAIL = "petr.sidorov@example.com";
    public static final String UNCONFIRMED_PASSWORD = "Petr2024";

    /** An account no tenant holds yet, for registration by account number and sum. */
    public static final String FREE_ACCOUNT = "100200301";

    /** A person ESIA knows whom the company does not: ESIA sign-in leads to registration. */
    public static final String NEW_ESIA_ID = "2002";
    public static final String NEW_ESIA_PHONE = "79990000003";

    /** The codes the ESIA stand-in hands over are this prefix plus the person's ESIA id. */
    public static final String ESIA_CODE_PREFIX = "esia-code-";

    private static final String TMP_TOKEN_HEADER = "X-Authorization";
    private static final String TENANT_TOKEN_HEADER = "X-Auth-Tenant-Token";
    private static final String ROUTER_SECRET_HEADER = "X-Auth-Token";

    private final HttpServer http;
    private final ExecutorService executor;
    private final String url;
    private final StubState state;
    private final Gson gson = new Gson();
    // registration
    /** A person ESIA knows with an e-mail and no phone, whom the company does not know. */
    public static final String EMAIL_ONLY_ESIA_ID = "3003";
    /** A person ESIA knows with neither phone nor e-mail: the server can't register it. */
    public static final String NO_CONTACTS_ESIA_ID = "4004";

    /** The payment QR code printed on an account's receipt for the month: its number, address, charge (kopecks) and period. */
    public String receiptQr(String accountNumber, java.time.YearMonth period) {
        StubState.Account account = state.account(accountNumber);
        return "ST00012|Name=" + COMPANY_NAME + "|PersAcc=" + account.number + "|PayerAddress=" + account.fullAddress
                + "|Sum=" + account.charges.get(period) + "|PaymPeriod=" + String.format("%02d%d", period.getMonthValue(), period.getYear());
    }
    // services
    private final ServicesState services = ServicesState.seeded();

    /** The requests (tickets) that the tenant with this auth token created, as the app sent them. */
    public java.util.List<JsonObject> ticketsOf(String authToken) {
        return services.tickets(state.tenantForAuth(authToken));
    }

    /** Makes the address of the tenant's account the tenant's basic one (the first account's otherwise). */
    public void setBasicAddress(String phone, String accountNumber) {
        services.setBasicAccount(state.tenantByPhone(phone), accountNumber);
    }

    /** Takes every hour of the calendar services, or frees them again. */
    public void setCalendarFull(boolean full) {
        services.setCalendarFull(full);
    }
    // requests
    private RequestsState requests;

    /** A message of the company's dispatcher in a ticket's chat, as a chat message's push announces. */
    public void addDispatcherMessage(int ticketId, String text) {
        requests.addComment(ticketId, "Диспетчер", false, text);
    }

    /** While down, the requests' invoices are not served. */
    public void setRequestInvoicesDown(boolean down) {
        requests.setInvoicesDown(down);
    }
    // meters
    /** A tenant with two addresses for the meters' jobs, and one whose data is not yet verified. */
    public static final String METERS_PHONE = "79990000005";
    public static final String METERS_PASSWORD = "Meters2024";
    public static final String UNVERIFIED_PHONE = "79990000006";
    public static final String UNVERIFIED_PASSWORD = "Verify2024";
    public static final String UNVERIFIED_ACCOUNT = "100200305";
    private final MetersState meters = new MetersState(UNVERIFIED_PHONE);
    // bills
    private final BillsState bills = new BillsState();
    // summary
    /** The demo tenant's second address, which owes for capital repair. */
    public static final String SUMMARY_REPAIR_ACCOUNT = "100200307";

    /** The finance summary's part of the state. */
    public SummaryState summary() {
        return SummaryState.of(state);
    }
    // home
    private final HomeState home;

    /** The company's news, none of them in a category. */
    public void clearNewsCategories() {
        home.clearCategories();
    }
    // main
    private final MainState main = MainState.seeded();

    /** Sets what a personal account owes (kopecks); the bills' badge counts the accounts that owe. */
    public void setDebt(String accountNumber, long kopecks) {
        main.setDebt(accountNumber, kopecks);
    }

    private StubServer(HttpServer http, ExecutorService executor) {
        this.http = http;
        this.executor = executor;
        this.url = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        this.state = new StubState(url, BRAND);
        this.home = new HomeState(state, url);
        seed(state);
        seedHome(home);
    }

    /** Seeds the state and starts serving on 127.0.0.1 on a free port. */
    public static StubServer start() {
        // The app's client keeps connections for reuse; a slow first test can leave them idle past
        // the JDK server's 30 s default, and a reused closed one fails the call.
        System.setProperty("sun.net.httpserver.idleInterval", "600");
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
            ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
                Thread thread = new Thread(runnable, "stub-server");
                thread.setDaemon(true);
                return thread;
            });
            StubServer server = new StubServer(http, executor);
            http.createContext("/", server::handle);
            http.setExecutor(executor);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The base URL, ending in "/": the router address and the instance URL alike. */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Signs a tenant in as the app's password screen does and returns its token. */
    public String login(String phone, String password) {
        return state.login(phone, null, password).get("token").getAsString();
    }

    /** The push address the app last saved for the tenant holding the phone, or null. */
    public String deviceAddressOf(String phone) {
        synchronized (state) {
            return state.tenantByPhone(phone).deviceAddress;
        }
    }

    public StubState state() {
        return state;
    }

    /** The last SMS code generated for a phone (any format; digits are compared), or null. */
    public String lastCodeFor(String phone) {
        return state.lastCodeFor(phone);
    }

    private void seed(StubState state) {
        state.setToggle(null, "AUTH_COMMON", true);
        state.setToggle("AUTH_COMMON", "BIOMETRY", true);
        state.setToggle(null, "ANALYTICS", true);
        state.setToggle("ANALYTICS", "AMPLITUDE", true);
        state.setToggle(null, "AUTH_MOE", false);
        state.setToggle(null, "PAYMENT_MOE", false);

        // Charges in rubles for this month, last month, and the two before.
        StubState.Account tenantAccount = state.addAccount(TENANT_ACCOUNT,
                "г. Демоград, ул. Ленина, д. 1, кв. 15", 1850, 1720, 1690, 1705);
        state.addAccount(FREE_ACCOUNT, "г. Демоград, ул. Ленина, д. 1, кв. 16", 2140, 2080, 1995, 2010);
        StubState.Account oldAccount = state.addAccount("100200302",
                "г. Демоград, ул. Ленина, д. 1, кв. 17", 1560, 1610, 1575, 1590);

        StubState.Tenant tenant = state.addTenant(TENANT_PHONE);
        tenant.firstName = "Иван";
        tenant.middleName = "Сергеевич";
        tenant.lastName = "Петров";
        tenant.email = TENANT_EMAIL;
        tenant.emailConfirmed = true;
        tenant.password = TENANT_PASSWORD;
        tenant.esiaId = TENANT_ESIA_ID;
        tenant.accounts.add(tenantAccount);

        StubState.Tenant old = state.addTenant(REREGISTRATION_PHONE);
        old.firstName = "Мария";
        old.middleName = "Ивановна";
        old.lastName = "Смирнова";
        old.reregistrationRequired = true;
        old.accounts.add(oldAccount);

        StubState.Tenant unconfirmed = state.addTenant(UNCONFIRMED_PHONE);
        unconfirmed.firstName = "Пётр";
        unconfirmed.lastName = "Сидоров";
        unconfirmed.email = UNCONFIRMED_EMAIL;
        unconfirmed.password = UNCONFIRMED_PASSWORD;

        state.addEsiaPerson(new StubState.EsiaPerson(TENANT_ESIA_ID, "Иван", "Сергеевич", "Петров",
                "+" + TENANT_PHONE, TENANT_EMAIL));
        state.addEsiaPerson(new StubState.EsiaPerson(NEW_ESIA_ID, "Анна", "Павловна", "Кузнецова",
                "+" + NEW_ESIA_PHONE, "anna.kuznetsova@example.com"));

        // registration
        state.addEsiaPerson(new StubState.EsiaPerson(EMAIL_ONLY_ESIA_ID, "Ольга", "Андреевна", "Волкова",
                null, "olga.volkova@example.com"));
        state.addEsiaPerson(new StubState.EsiaPerson(NO_CONTACTS_ESIA_ID, "Павел", "Игоревич", "Зайцев", null, null));

        // requests
        requests = new RequestsState(state, services, bills, url);
        seedRequests(requests, tenant);

        // meters
        StubState.Tenant metersTenant = state.addTenant(METERS_PHONE);
        metersTenant.firstName = "Олег";
        metersTenant.lastName = "Волков";
        metersTenant.password = METERS_PASSWORD;
        metersTenant.accounts.add(state.addAccount("100200303", "г. Демоград, ул. Садовая, д. 3, кв. 7", 1930, 1880, 1850, 1870));
        metersTenant.accounts.add(state.addAccount("100200304", "г. Демоград, ул. Садовая, д. 5, кв. 12", 2460, 2390, 2410, 2380));
        StubState.Tenant unverified = state.addTenant(UNVERIFIED_PHONE);
        unverified.firstName = "Ольга";
        unverified.lastName = "Орлова";
        unverified.password = UNVERIFIED_PASSWORD;
        unverified.accounts.add(state.addAccount(UNVERIFIED_ACCOUNT, "г. Демоград, ул. Садовая, д. 9, кв. 4", 2300, 2250, 2210, 2190));
        // the demo tenant's hot water meter is not on attorney (its card offers verification)
        meters.withoutAttorney(tenantAccount.configurationItemId, "HotWater");

        // summary
        // The tenant owes for utilities at its flat, and for capital repair at a second address.
        SummaryState summary = SummaryState.of(state);
        summary.addFinance(tenantAccount, 185000, 0);
        StubState.Account repairAccount = state.addAccount(SUMMARY_REPAIR_ACCOUNT,
                "г. Демоград, ул. Садовая, д. 5, кв. 3", 640, 640, 640);
        tenant.accounts.add(repairAccount);
        summary.addFinance(repairAccount, 0, 42050);
        summary.addPayment(TENANT_ACCOUNT, SummaryState.UTILITIES, 172000, java.time.LocalDate.now().minusMonths(1).withDayOfMonth(12));
        summary.addPayment(TENANT_ACCOUNT, SummaryState.UTILITIES, 169000, java.time.LocalDate.now().minusMonths(2).withDayOfMonth(9));
    }

    private static void seedHome(HomeState home) {
        long company = home.addCategory("Новости УК", false);
        long meetings = home.addCategory("Собрания собственников", true);
        LocalDate day = LocalDate.now().minusDays(30);
        for (int i = 1; i <= 14; i++) {
            home.addNews(company, "Объявление УК №" + i, "<p>Текст объявления №" + i + "</p>", day.plusDays(i));
        }
        for (int i = 1; i <= 3; i++) {
            home.addNews(meetings, "Собрание собственников №" + i, "<p>Повестка собрания №" + i + "</p>", day.plusDays(14 + i));
        }
        home.addHousePhoto("Фасад.png", new java.awt.Color(0x1565C0));
        home.addHousePhoto("Двор.png", new java.awt.Color(0x2E7D32));
        home.addHousePhoto("Подъезд.png", new java.awt.Color(0xEF6C00));
        home.addDocument(true, "Технический паспорт дома.pdf", day);
        home.addDocument(true, "Договор управления.pdf", day.plusDays(1));
        for (int i = 1; i <= 12; i++) home.addDocument(false, "Акт сверки №" + i + ".pdf", day.plusDays(i));
    }

    /** The demo tenant's requests: open and done ones, rated and not, one with files, invoices and a chat. */
    private static void seedRequests(RequestsState requests, StubState.Tenant tenant) {
        // services of the catalogue (ServicesState.seeded): 3 a tap, 4 a blockage, 6 a socket, 9 general questions
        JsonObject rated = requests.addTicket(tenant, 4, "CLOSED", "Засор в ванной", "2026-10-02T10:00:00");
        JsonObject rate = new JsonObject();
        rate.addProperty("value", 5);
        rate.addProperty("comment", "Быстро и чисто");
        rated.add("rateInfo", rate);
        JsonObject solved = requests.addTicket(tenant, 6, "SOLVED", "Не работает розетка на кухне", "2026-11-10T09:30:00");
        requests.addInvoice(tenant, solved, "Замена розетки", 1500, false);
        requests.addInvoice(tenant, solved, "Выезд электрика", 500, true);
        for (int i = 1; i <= 10; i++) {
            requests.addTicket(tenant, 9, "WAIT_TO_ASSIGN", "Вопрос " + i, "2026-12-0" + (i % 9 + 1) + "T08:00:00");
        }
        JsonObject open = requests.addTicket(tenant, 3, "IN_PROGRESS", "Течёт кран на кухне", "2026-12-15T18:20:00");
        open.addProperty("contactPersonName", "Иван Петров");
        open.addProperty("contactPersonPhone", "+79990000001");
        open.addProperty("deadlineDate", "2026-12-20T18:00:00");
        open.addProperty("chatNotification", true);
        requests.addFile(open, "kran.jpg", new RawBody("image/jpeg", HomeState.image(new java.awt.Color(0x0277BD), "jpg")));
        requests.addFile(open, "akt.pdf", new RawBody("application/pdf", BillsState.pdf("Inspection report")));
        requests.addComment(open.get("id").getAsInt(), "Диспетчер", false, "Мастер придёт завтра с 10 до 12.");
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        Object body;
        try {
            body = route(exchange);
        } catch (ApiError e) {
            status = e.status;
            body = e.body;
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            status = 400;
            body = new ApiError(400, "Некорректный запрос: " + e.getMessage()).body;
        } catch (RuntimeException e) {
            status = 500;
            body = new ApiError(500, "Внутренняя ошибка сервера: " + e).body;
        }
        boolean raw = body instanceof RawBody;
        byte[] bytes = raw ? ((RawBody) body).bytes : gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", raw ? ((RawBody) body).contentType : "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** A JSON answer, or a RawBody sent as it is. */
    private Object route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        // "//api/…" (an endpoint ending in "/" joined with "/api/…") would parse as a host "api": collapse it first
        String path = java.net.URI.create(exchange.getRequestURI().toString().replaceFirst("^/+", "/")).getPath()
                .replaceFirst("^/", "");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Headers headers = exchange.getRequestHeaders();
        JsonObject body = "POST".equals(method) ? body(exchange) : new JsonObject();

        // a path segment of digits is an id: such paths are routed as ".../{id}/..."
        switch (method + " " + path.replaceAll("/\\d+(?=/|$)", "/{id}")) {
            // router
            case "GET phones/instance":
                return state.instancesByPhone(query.get("phone"), query.get("brandName"));
            case "GET instances/settings-by-name":
                checkRouterSecret(headers);
                return state.settingsByName(query.get("instanceName"));
            case "GET instances/by-brand":
                checkRouterSecret(headers);
                return state.instanceByBrand(query.get("brand"));

            // instance API: registration and sign-in
            case "GET api/mobile/toggles":
                return state.toggles();
            case "GET api/tenants-registration/registration-settings":
                return state.registrationSettings();
            case "GET api/tenants-registration/v2/tenant/status":
                if (query.containsKey("email")) return state.statusByEmail(query.get("email"));
                if (query.containsKey("phone")) return state.statusByPhone(query.get("phone"));
                throw ApiError.badRequest(null, "Не указан телефон или e-mail");
            case "POST api/tenants-registration/v2/code/send":
                return state.sendCode(StubState.string(body, "phone"));
            case "POST api/tenants-registration/v2/code/check":
                return state.checkCode(headers.getFirst(TMP_TOKEN_HEADER), StubState.string(body, "code"));
            case "POST api/tenants-registration/v2/login":
                return state.login(StubState.string(body, "phone"), StubState.string(body, "email"),
                        StubState.string(body, "password"));
            case "POST api/tenants-registration/v2/password/set":
                state.setNewPassword(headers.getFirst(TMP_TOKEN_HEADER), StubState.string(body, "password"));
                return new JsonObject();
            case "POST api/tenants-registration/v2/short/email":
                return state.setShortEmail(headers.getFirst(TMP_TOKEN_HEADER), StubState.string(body, "email"));
            case "POST api/tenants-registration/v2/short/password":
                return state.setShortPassword(headers.getFirst(TMP_TOKEN_HEADER), StubState.string(body, "password"));
            case "POST api/tenants-registration/v2/full/register":
                return state.fullRegister(headers.getFirst(TMP_TOKEN_HEADER), body);
            case "POST api/tenants-registration/v2/account/check":
                return state.checkAccount(body);
            case "POST api/tenants-registration/send_external_system_registration_email":
                state.addConnectionRequest("external-system", body, false);
                return new JsonObject();
            case "POST api/tenants-registration/v2/registration-request":
                state.addConnectionRequest("registration-request", body, true);
                return new JsonObject();
            case "POST api/v2/esia/auth":
                return state.esiaAuth(StubState.string(body, "code"));

            // instance API: signed-in tenant
            case "GET api/api/client/information/user":
                return state.user(headers.getFirst(TENANT_TOKEN_HEADER));
            case "POST api/api/tenants/{id}":
                return state.saveUser(headers.getFirst(TENANT_TOKEN_HEADER), BillsState.id(path), body);

            // services
            case "GET api/api/client/information/configuration-items":
                return services.configurationItems(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)));
            case "GET api/api/services/client-services":
                return services.catalogue(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), query);
            case "POST api/api/clients/tickets/service-ticket":
            case "POST api/api/clients/tickets/reception-ticket":
                return services.createTicket(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)),
                        path.endsWith("reception-ticket"), headers.getFirst("Content-Type"), exchange.getRequestBody());

            // meters
            case "GET api/api/client/information/configuration-items/list-for-meters":
                return meters.addressesForMeters(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)));
            case "POST api/api/client/information/auto-verification":
                meters.verify(state, state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), body);
                return new JsonObject();
            case "POST api/api/v2/client/meters/add_value":
                return meters.addValues(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), body);
            case "POST api/api/v2/client/meters":
                return meters.create(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), body);

            // bills
            case "GET api/api/billing":
                return bills.page(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), query, url);
            case "GET api/api/billing/{id}":
                return bills.invoice(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), BillsState.id(path), url);
            case "GET api/api/billing/{id}/receipt":
                return bills.receipt(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), BillsState.id(path));
            case "GET api/api/billing/ticket/{id}":
                if (!bills.hasTicket(BillsState.id(path))) return requests(exchange, method, path, query, body, headers);
                return bills.ofTicket(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), BillsState.id(path), url);
            case "POST api/payment/payment_widget":
                return bills.widget(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), body, url);
            case "GET api/api/clients/tickets/{id}":
                if (!bills.hasTicket(BillsState.id(path))) return requests(exchange, method, path, query, body, headers);
                return bills.ticket(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), BillsState.id(path));
            case "GET api/api/tickets/{id}/files":
                if (!bills.hasTicket(BillsState.id(path))) return requests(exchange, method, path, query, body, headers);
                bills.ticket(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), BillsState.id(path));
                return new com.google.gson.JsonArray();

            // summary
            case "GET api/api/properties":
                state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER));
                return summary().properties();
            case "GET api/api/client/information/configuration-items/list":
                return summary().configurationItemsList(auth(headers));
            case "GET api/api/configurations/paymo_keys":
                return summary().terminal(auth(headers), query.get("itemId"), false);
            case "GET api/api/configurations/paymo_keys_repair":
                return summary().terminal(auth(headers), query.get("itemId"), true);
            case "GET api/api/payments":
                if (query.containsKey("ticketId")) return requests(exchange, method, path, query, body, headers);
                return summary().payments(auth(headers), query.get("personalAccountId"), query.get("serviceTypes"),
                        query.get("page"), query.get("size"));
            case "GET api/api/users/payment_statistics":
                return summary().paymentStatistics(auth(headers), query.get("itemId"));
            case "POST api/api/payment/auto/start":
                return summary().switchAutoPayment(auth(headers), body, true);
            case "POST api/api/payment/auto/stop":
                return summary().switchAutoPayment(auth(headers), body, false);
            case "GET api/company/legal_name":
                return summary().legalName();
            case "GET api/api/tariffs":
                return summary().tariffs();

            // profile
            case "POST api/api/client/information/update-name":
                return ProfileState.updateName(state, headers.getFirst(TENANT_TOKEN_HEADER), body);
            case "POST api/api/client/information/update-phone":
                return ProfileState.updatePhone(state, headers.getFirst(TENANT_TOKEN_HEADER), StubState.string(body, "phone"));
            case "POST api/api/client/information/confirm-phone":
                return ProfileState.confirmPhone(state, headers.getFirst(TENANT_TOKEN_HEADER), StubState.string(body, "code"));
            case "POST api/api/client/information/update-email":
                return ProfileState.updateEmail(state, headers.getFirst(TENANT_TOKEN_HEADER), StubState.string(body, "email"));
            case "POST api/api/client/information/cancel-update-email":
                return ProfileState.cancelEmail(state, headers.getFirst(TENANT_TOKEN_HEADER), StubState.string(body, "email"));
            case "POST api/api/users/esia/bind":
                return ProfileState.bindEsia(state, headers.getFirst(TENANT_TOKEN_HEADER), StubState.string(body, "code"));
            case "POST api/api/users/esia/unbind":
                return ProfileState.unbindEsia(state, headers.getFirst(TENANT_TOKEN_HEADER));
            case "POST api/api/tenants/import/configuration-item":
                return ProfileState.addAccount(state, headers.getFirst(TENANT_TOKEN_HEADER), body);

            // home
            case "GET api/api/news":
                return home.news(headers.getFirst(TENANT_TOKEN_HEADER), query.get("categoryId"), query.get("page"), query.get("size"));
            case "GET api/api/news/categories":
                return home.categories(headers.getFirst(TENANT_TOKEN_HEADER));
            case "GET api/api/news/{id}":
                return home.advert(headers.getFirst(TENANT_TOKEN_HEADER), BillsState.id(path));
            case "GET api/api/configurations/check_version":
                return HomeState.checkVersion(query.get("applicationVersion"));
            case "GET api/api/client/information/debt/blocks":
                return home.debts(headers.getFirst(TENANT_TOKEN_HEADER));
            case "GET api/api/services/client-services/popular":
                state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER));
                return services.popular();
            case "GET api/api/configurations/mobile-app-link":
                return home.appLink();
            case "GET api/api/client/information/configuration-items/info/list":
                return home.houseInfoItems(headers.getFirst(TENANT_TOKEN_HEADER));
            case "GET api/api/documents/files":
                return home.tenantDocuments(headers.getFirst(TENANT_TOKEN_HEADER), query.get("query"), query.get("page"), query.get("size"));
            case "GET files/download":
                return home.file(query.get("id"), headers.getFirst(TENANT_TOKEN_HEADER));

            // main
            case "GET api/api/client/information/v2/debt":
                return main.debts(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)));
            case "GET api/api/client/information/notifies/count":
                return requests.notifications(headers.getFirst(TENANT_TOKEN_HEADER));

            default:
                // summary (paths with ids)
                Object summaryAnswer = summary().route(method + " " + path, query, auth(headers), body);
                if (summaryAnswer != null) return summaryAnswer;
                // paths that carry an id
                if (path.startsWith("api/api/configuration-items/first_able_for_service/")) {
                    return services.firstItemFor(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)),
                            Long.parseLong(path.substring(path.lastIndexOf('/') + 1)));
                }
                JsonElement service = services.servicePath(method, path, body);
                if (service != null) return service;
                JsonElement meter = meters.route(state, method + " " + path, query, headers.getFirst(TENANT_TOKEN_HEADER), body);
                if (meter != null) return meter;
                JsonElement houseInfo = "GET".equals(method) ? home.houseInfo(path, headers.getFirst(TENANT_TOKEN_HEADER)) : null;
                if (houseInfo != null) return houseInfo;
                // requests (ticket paths, with ids)
                Object ticketsAnswer = requests(exchange, method, path, query, body, headers);
                if (ticketsAnswer != null) return ticketsAnswer;
                throw ApiError.notFound(null, "Нет такого метода: " + method + " /" + path);
        }
    }

    /** The requests area's answer to a ticket path; the bills and summary areas hand over the ones they don't hold. */
    private Object requests(HttpExchange exchange, String method, String path, Map<String, String> query,
                            JsonObject body, Headers headers) {
        return requests.route(method, path, exchange.getRequestURI().getRawQuery(), query, body,
                headers.getFirst(TENANT_TOKEN_HEADER));
    }

    private static String auth(Headers headers) {
        return headers.getFirst(TENANT_TOKEN_HEADER);
    }

    private static void checkRouterSecret(Headers headers) {
        if (!ROUTER_SECRET.equals(headers.getFirst(ROUTER_SECRET_HEADER))) throw ApiError.unauthorized();
    }

    private static JsonObject body(HttpExchange exchange) throws IOException {
        // a multipart body is left unread for its route to take apart
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/")) return new JsonObject();
        String text = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        if (text.trim().isEmpty()) return new JsonObject();
        JsonElement json = JsonParser.parseString(text);
        return json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return query;
    }
}
