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
    // area: registration
    /** A person ESIA knows with an e-mail and no phone, whom the company does not know. */
    public static final String EMAIL_ONLY_ESIA_ID = "3003";
    // area: services
    private final ServicesState services = ServicesState.seeded();

    /** The requests (tickets) that the tenant with this auth token created, as the app sent them. */
    public java.util.List<JsonObject> ticketsOf(String authToken) {
        return services.tickets(state.tenantForAuth(authToken));
    }
    // area: requests
    // area: meters
    /** A tenant with two addresses for the meters' jobs, and one whose data is not yet verified. */
    public static final String METERS_PHONE = "79990000005";
    public static final String METERS_PASSWORD = "Meters2024";
    public static final String UNVERIFIED_PHONE = "79990000006";
    public static final String UNVERIFIED_PASSWORD = "Verify2024";
    public static final String UNVERIFIED_ACCOUNT = "100200305";
    private final MetersState meters = new MetersState(UNVERIFIED_PHONE);
    // area: bills
    // area: summary
    // area: profile
    // area: home
    // area: main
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
        seed(state);
    }

    /** Seeds the state and starts serving on 127.0.0.1 on a free port. */
    public static StubServer start() {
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

    public StubState state() {
        return state;
    }

    /** The last SMS code generated for a phone (any format; digits are compared), or null. */
    public String lastCodeFor(String phone) {
        return state.lastCodeFor(phone);
    }

    private static void seed(StubState state) {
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

        // area: registration
        state.addEsiaPerson(new StubState.EsiaPerson(EMAIL_ONLY_ESIA_ID, "Ольга", "Андреевна", "Волкова",
                null, "olga.volkova@example.com"));

        // area: services

        // area: requests

        // area: meters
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

        // area: bills

        // area: summary

        // area: profile

        // area: home

        // area: main
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement body;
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
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private JsonElement route(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        // "api//tenants-registration/…" has an empty segment; collapse it like the other paths.
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/", "");
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        Headers headers = exchange.getRequestHeaders();
        JsonObject body = "POST".equals(method) ? body(exchange) : new JsonObject();

        switch (method + " " + path) {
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

            // area: registration

            // area: services
            case "GET api/api/client/information/configuration-items":
                return services.configurationItems(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)));
            case "GET api/api/client/information/configuration-items/list":
                return services.configurationItemsList(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)));
            case "GET api/api/services/client-services":
                return services.catalogue(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), query);
            case "POST api/api/clients/tickets/service-ticket":
            case "POST api/api/clients/tickets/reception-ticket":
                return services.createTicket(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)),
                        path.endsWith("reception-ticket"), headers.getFirst("Content-Type"), exchange.getRequestBody());

            // area: requests

            // area: meters
            case "GET api/api/properties":
                state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER));
                return MetersState.properties();
            case "GET api/api/client/information/configuration-items/list-for-meters":
                return meters.addressesForMeters(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)));
            case "POST api/api/client/information/auto-verification":
                meters.verify(state, state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), body);
                return new JsonObject();
            case "POST api/api/v2/client/meters/add_value":
                return meters.addValues(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), body);
            case "POST api/api/v2/client/meters":
                return meters.create(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)), body);

            // area: bills

            // area: summary

            // area: profile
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

            // area: home

            // area: main
            case "GET api/api/client/information/v2/debt":
                return main.debts(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)));
            case "GET api/api/client/information/notifies/count":
                return main.requestsNotifications(state.tenantForAuth(headers.getFirst(TENANT_TOKEN_HEADER)));

            default:
                // paths that carry an id
                JsonElement service = services.servicePath(method, path);
                if (service != null) return service;
                JsonElement meter = meters.route(state, method + " " + path, query, headers.getFirst(TENANT_TOKEN_HEADER), body);
                if (meter != null) return meter;
                throw ApiError.notFound(null, "Нет такого метода: " + method + " /" + path);
        }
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
