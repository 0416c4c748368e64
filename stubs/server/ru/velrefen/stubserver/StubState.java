// Replacement for the app's server, which can't be had here: the in-memory state of the stand-in
// server (one demo company with its tenants, accounts, codes and tokens) and the work each call
// does on it.
package ru.velrefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All state of the stand-in server. Every public or package method is synchronized; HTTP
 * handling lives in {@link StubServer}. Phones are kept as digits only ("+7 (999) 000-00-01" and
 * "79990000001" are the same phone).
 */
public class StubState {

    public static final int CODE_LENGTH = 4;
    public static final int SECONDS_TO_NEXT_CODE = 60;
    public static final int MAX_FAILED_LOGINS = 5;
    public static final int LOCK_SECONDS = 300;
    /** The status EsiaAuth.status carries for a tenant that ESIA signed in. */
    public static final String ESIA_TENANT_LOGGED_IN = "TENANT_LOGGED_IN";

    static class Account {
        final String number;
        final String fullAddress;
        final long configurationItemId;
        /** Charge of each settlement period, in kopecks. */
        final Map<YearMonth, Long> charges = new HashMap<>();

        Account(String number, String fullAddress, long configurationItemId) {
            this.number = number;
            this.fullAddress = fullAddress;
            this.configurationItemId = configurationItemId;
        }
    }

    static class Tenant {
        final long id;
        String phone;
        String password;
        String firstName;
        String middleName;
        String lastName;
        String email;
        boolean emailConfirmed;
        /** A new e-mail set in the profile whose confirmation link is not followed yet. */
        String newEmail;
        /** A new phone asked for in the profile, awaiting the SMS code sent to it. */
        String newPhone;
        boolean reregistrationRequired;
        String esiaId;
        /** The push address and notice setting the app saves with the user (POST api/api/tenants/{id}). */
        String deviceAddress;
        boolean ticketRateNotification = true;
        final List<Account> accounts = new ArrayList<>();
        int failedLogins;
        long lockedUntil;

        Tenant(long id, String phone) {
            this.id = id;
            this.phone = phone;
        }

        /** A tenant can sign in once it has a password and no re-registration is pending. */
        boolean isActivated() {
            return password != null && !reregistrationRequired;
        }
    }

    static class EsiaPerson {
        final String esiaId;
        final String firstName;
        final String middleName;
        final String lastName;
        final String phone;
        final String email;

        EsiaPerson(String esiaId, String firstName, String middleName, String lastName, String phone, String email) {
            this.esiaId = esiaId;
            this.firstName = firstName;
            this.middleName = middleName;
            this.lastName = lastName;
            this.phone = phone;
            this.email = email;
        }
    }

    static class SentCode {
        final String code;
        final long sentAt;
        boolean used;

        SentCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    private final SecureRandom random = new SecureRandom();
    private final String instanceUrl;
    private final String brand;
    private boolean clientRegistrationEnable = true;
    private boolean accountSystemEnable = true;
    private boolean userInfoFailing;

    /** Top-level toggles and, per top-level toggle, its items (name → enabled, in order). */
    private final Map<String, Boolean> toggles = new LinkedHashMap<>();
    private final Map<String, Map<String, Boolean>> toggleItems = new LinkedHashMap<>();

    private final Map<String, Tenant> tenantsByPhone = new LinkedHashMap<>();
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, EsiaPerson> esiaPersons = new LinkedHashMap<>();
    private final Map<String, SentCode> codes = new HashMap<>();
    private String lastCodePhone;
    private final Map<String, String> tmpTokens = new HashMap<>();
    private final Map<String, String> authTokens = new HashMap<>();
    private final List<JsonObject> connectionRequests = new ArrayList<>();
    /** ESIA ids that ESIA signed in and no tenant holds yet: these may register without an SMS code. */
    private final Set<String> esiaUnregistered = new HashSet<>();
    private long nextId = 1;

    StubState(String instanceUrl, String brand) {
        this.instanceUrl = instanceUrl;
        this.brand = brand;
    }

    /** The company's instance URL (this server's base URL, ending in "/"). */
    String instanceUrl() {
        return instanceUrl;
    }

    // ---- seed ----

    void setToggle(String parent, String name, boolean enabled) {
        if (parent == null) {
            toggles.put(name, enabled);
            toggleItems.putIfAbsent(name, new LinkedHashMap<>());
        } else {
            toggleItems.get(parent).put(name, enabled);
        }
    }

    Account addAccount(String number, String fullAddress, long... rublesByMonthsAgo) {
        Account account = new Account(number, fullAddress, nextId++);
        YearMonth now = YearMonth.now();
        for (int i = 0; i < rublesByMonthsAgo.length; i++) {
            account.charges.put(now.minusMonths(i), rublesByMonthsAgo[i] * 100);
        }
        accounts.put(number, account);
        return account;
    }

    Tenant addTenant(String phone) {
        Tenant tenant = new Tenant(nextId++, digits(phone));
        tenantsByPhone.put(tenant.phone, tenant);
        return tenant;
    }

    void addEsiaPerson(EsiaPerson person) {
        esiaPersons.put(person.esiaId, person);
    }

    // ---- accessors for tests and the launcher ----

    /** The connection requests stored so far, each with its "kind". */
    public synchronized List<JsonObject> connectionRequests() {
        return new ArrayList<>(connectionRequests);
    }

    public synchronized String lastCodeFor(String phone) {
        SentCode sent = codes.get(digits(phone));
        return sent == null ? null : sent.code;
    }

    /** Turns a toggle or a toggle item (BIOMETRY, AMPLITUDE) on or off. */
    public synchronized void setToggle(String name, boolean enabled) {
        if (toggles.containsKey(name)) {
            toggles.put(name, enabled);
            return;
        }
        for (Map<String, Boolean> items : toggleItems.values()) {
            if (items.containsKey(name)) {
                items.put(name, enabled);
                return;
            }
        }
        throw new IllegalArgumentException("No toggle " + name);
    }

    /** Whether registration checks the account in the company's account system (the registration settings say so). */
    public synchronized void setAccountSystemEnable(boolean enabled) {
        accountSystemEnable = enabled;
    }

    /** While set, the signed-in tenant's user info answers a server error. */
    public synchronized void setUserInfoFailing(boolean failing) {
        userInfoFailing = failing;
    }

    // ---- router ----

    synchronized JsonArray instancesByPhone(String phone, String brandName) {
        JsonArray list = new JsonArray();
        if (!brand.equals(brandName)) return list;
        if (!tenantsByPhone.containsKey(digits(phone))) {
            throw ApiError.notFound(null, "Номер телефона не найден");
        }
        list.add(instance());
        return list;
    }

    synchronized JsonObject instanceByBrand(String brandName) {
        if (!brand.equals(brandName)) throw ApiError.notFound(null, "Компания не найдена");
        return instance();
    }

    synchronized JsonObject settingsByName(String instanceName) {
        if (!brand.equals(instanceName)) throw ApiError.notFound(null, "Компания не найдена");
        return registrationSettings();
    }

    private JsonObject instance() {
        JsonObject instance = new JsonObject();
        instance.addProperty("url", instanceUrl);
        return instance;
    }

    // ---- instance API: registration and sign-in ----

    synchronized JsonObject registrationSettings() {
        JsonObject settings = new JsonObject();
        settings.addProperty("url", instanceUrl);
        settings.addProperty("clientRegistrationEnable", clientRegistrationEnable);
        settings.addProperty("accountSystemEnable", accountSystemEnable);
        settings.addProperty("lsDefineApiUri", false);
        // the old sign-in reads this restriction only when the account system is off (setAccountSystemEnable)
        settings.addProperty("registrationRestrictedByAddresses", true);
        settings.addProperty("noticeMessage", "Регистрация в приложении временно недоступна. Обратитесь в управляющую компанию.");
        settings.addProperty("contactType", "PHONE");
        settings.addProperty("contactValue", "+74950000000");
        settings.addProperty("termsOfUseUrl", instanceUrl + "terms");
        settings.addProperty("esiaGatewayUrl", instanceUrl + "esia/authorize");
        settings.addProperty("clientId", "DEMO_CLIENT");
        settings.addProperty("esiaRedirectUrl", instanceUrl + "esia/redirect");
        return settings;
    }

    synchronized JsonObject toggles() {
        JsonArray list = new JsonArray();
        for (Map.Entry<String, Boolean> toggle : toggles.entrySet()) {
            JsonObject json = new JsonObject();
            json.addProperty("name", toggle.getKey());
            json.addProperty("enabled", toggle.getValue());
            JsonArray items = new JsonArray();
            for (Map.Entry<String, Boolean> item : toggleItems.get(toggle.getKey()).entrySet()) {
                JsonObject itemJson = new JsonObject();
                itemJson.addProperty("name", item.getKey());
                itemJson.addProperty("enabled", item.getValue());
                items.add(itemJson);
            }
            json.add("toggles", items);
            list.add(json);
        }
        JsonObject body = new JsonObject();
        body.add("toggles", list);
        return body;
    }

    synchronized JsonObject statusByPhone(String phone) {
        Tenant tenant = tenantsByPhone.get(digits(phone));
        if (tenant == null) throw ApiError.notFound("TRC428", "Пользователь не найден");
        JsonObject status = new JsonObject();
        status.addProperty("activated", tenant.isActivated());
        status.addProperty("reregistrationRequired", tenant.reregistrationRequired);
        if (tenant.reregistrationRequired) status.addProperty("token", issue(tmpTokens, tenant.phone));
        return status;
    }

    synchronized JsonObject statusByEmail(String email) {
        Tenant tenant = tenantByEmail(email);
        if (tenant == null) throw ApiError.notFound("TRC428", "Пользователь не найден");
        JsonObject status = new JsonObject();
        status.addProperty("activated", tenant.isActivated());
        status.addProperty("reregistrationRequired", tenant.reregistrationRequired);
        return status;
    }

    /** A new code, or the one still pending while the resend wait runs. */
    synchronized JsonObject sendCode(String phone) {
        String key = digits(phone);
        if (key.isEmpty()) throw ApiError.badRequest(null, "Не указан номер телефона");
        long now = System.currentTimeMillis();
        SentCode sent = codes.get(key);
        int waited = sent == null ? Integer.MAX_VALUE : (int) ((now - sent.sentAt) / 1000);
        if (sent == null || sent.used || waited >= SECONDS_TO_NEXT_CODE) {
            int bound = (int) Math.pow(10, CODE_LENGTH);
            sent = new SentCode(String.format("%0" + CODE_LENGTH + "d", random.nextInt(bound)), now);
            codes.put(key, sent);
            waited = 0;
        }
        lastCodePhone = key;
        JsonObject body = new JsonObject();
        body.addProperty("secondsToNextCode", SECONDS_TO_NEXT_CODE - waited);
        return body;
    }

    /**
     * The request belongs to the phone of its tmp token when it carries one, else to the phone a
     * code was last sent to.
     */
    synchronized JsonObject checkCode(String tmpTokenHeader, String code) {
        String phone = tmpTokenHeader == null ? null : tmpTokens.get(stripBearer(tmpTokenHeader));
        if (phone == null) phone = lastCodePhone;
        if (!useCode(phone, code)) throw ApiError.badRequest(null, "Неверный код подтверждения");
        return token(issue(tmpTokens, phone));
    }

    /** True, and the code is used up, when it is the one last sent to the phone and still unused. */
    synchronized boolean useCode(String phone, String code) {
        SentCode sent = phone == null ? null : codes.get(phone);
        if (sent == null || sent.used || !sent.code.equals(code)) return false;
        sent.used = true;
        return true;
    }

    synchronized JsonObject login(String phone, String email, String password) {
        boolean byEmail = email != null && !email.isEmpty();
        Tenant tenant = byEmail ? tenantByEmail(email) : tenantsByPhone.get(digits(phone));
        if (tenant == null || !tenant.isActivated()) {
            throw ApiError.badRequest("TRC114", "Пользователь не найден");
        }
        long now = System.currentTimeMillis();
        if (tenant.lockedUntil > now) {
            throw lockedError(tenant, now);
        }
        if (tenant.lockedUntil != 0) {
            tenant.lockedUntil = 0;
            tenant.failedLogins = 0;
        }
        if (byEmail && !tenant.emailConfirmed) {
            throw ApiError.badRequest("TRC107", "E-mail не подтвержден");
        }
        if (!tenant.password.equals(password)) {
            tenant.failedLogins++;
            if (tenant.failedLogins >= MAX_FAILED_LOGINS) {
                tenant.lockedUntil = now + LOCK_SECONDS * 1000L;
                throw lockedError(tenant, now);
            }
            throw ApiError.badRequest("TRC109", "Неверный логин или пароль");
        }
        tenant.failedLogins = 0;
        return token(issue(authTokens, tenant.phone));
    }

    private static ApiError lockedError(Tenant tenant, long now) {
        int seconds = (int) ((tenant.lockedUntil - now + 999) / 1000);
        return new ApiError(400, "TRC112", "Превышено число попыток входа", seconds);
    }

    synchronized void setNewPassword(String tmpTokenHeader, String password) {
        Tenant tenant = tenantForTmp(tmpTokenHeader, "TRC390");
        checkPassword(password);
        if (password.equals(tenant.password)) throw ApiError.bare(400, "Новый пароль совпадает с текущим");
        tenant.password = password;
        tenant.failedLogins = 0;
        tenant.lockedUntil = 0;
    }

    synchronized JsonObject setShortEmail(String tmpTokenHeader, String email) {
        Tenant tenant = tenantForTmp(tmpTokenHeader, "TRC287");
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw ApiError.badRequest(null, "Некорректный e-mail");
        }
        Tenant owner = tenantByEmail(email);
        if (owner != null && owner != tenant) {
            throw ApiError.badRequest("TRC137", "Этот e-mail уже зарегистрирован");
        }
        tenant.email = email;
        tenant.emailConfirmed = false;
        return token(issue(tmpTokens, tenant.phone));
    }

    synchronized JsonObject setShortPassword(String tmpTokenHeader, String password) {
        Tenant tenant = tenantForTmp(tmpTokenHeader, "TRC337");
        checkPassword(password);
        tenant.password = password;
        tenant.reregistrationRequired = false;
        return token(issue(authTokens, tenant.phone));
    }

    /**
     * Registers the tenant of the phone the tmp token was issued for (after its SMS code), or of
     * the phone ESIA gave for an ESIA id that ESIA signed in and no tenant holds.
     */
    synchronized JsonObject fullRegister(String tmpTokenHeader, JsonObject info) {
        if (!clientRegistrationEnable) {
            throw ApiError.badRequest("TRC136", "Открытая регистрация заблокирована");
        }
        EsiaPerson esiaPerson = esiaPersons.get(string(info, "esiaId"));
        boolean byEsia = esiaPerson != null && esiaPerson.phone != null && esiaUnregistered.contains(esiaPerson.esiaId);
        String phone = byEsia ? digits(esiaPerson.phone) : phoneForTmp(tmpTokenHeader, "TRC146");
        Tenant tenant = tenantsByPhone.get(phone);
        if (tenant != null && tenant.isActivated()) {
            throw ApiError.badRequest(null, "Этот номер телефона уже зарегистрирован");
        }
        String password = string(info, "password");
        checkPassword(password);
        JsonObject aisAccount = info.has("aisAccount") && info.get("aisAccount").isJsonObject()
                ? info.getAsJsonObject("aisAccount") : new JsonObject();
        Account account = accounts.get(string(aisAccount, "number"));
        if (account == null) {
            throw ApiError.badRequest("TRC155", "Требуемый объект эксплуатации не найден");
        }
        if (tenant == null) tenant = addTenant(phone);
        tenant.firstName = string(info, "firstName");
        tenant.middleName = string(info, "middleName");
        tenant.lastName = string(info, "lastName");
        tenant.email = string(info, "email");
        tenant.emailConfirmed = false;
        String esiaId = string(info, "esiaId");
        if (esiaId != null && esiaPersons.containsKey(esiaId)) tenant.esiaId = esiaId;
        esiaUnregistered.remove(esiaId);
        tenant.password = password;
        tenant.reregistrationRequired = false;
        if (!tenant.accounts.contains(account)) tenant.accounts.add(account);
        return token(issue(authTokens, tenant.phone));
    }

    synchronized JsonObject checkAccount(JsonObject data) {
        String number = string(data, "accountNumber");
        if (number == null || number.trim().isEmpty()) {
            throw ApiError.badRequest("TRC475", "Не указан лицевой счет");
        }
        Long sum = data.has("utilitiesBalance") && !data.get("utilitiesBalance").isJsonNull()
                ? data.get("utilitiesBalance").getAsLong() : null;
        if (sum == null || sum == 0) {
            throw ApiError.badRequest("TRC493", "Не указана сумма");
        }
        Account account = accounts.get(number.trim());
        if (account == null) {
            throw ApiError.badRequest("TRC484", "Лицевой счет не найден");
        }
        YearMonth period = period(string(data, "date"));
        if (period == null) {
            throw ApiError.badRequest("TRC498", "Данные не распознаны");
        }
        Long charge = account.charges.get(period);
        if (charge != null && !charge.equals(Math.abs(sum))) {
            throw ApiError.badRequest("TRC510", "Введённая сумма не совпадает с данными внешней системы");
        }
        JsonObject found = new JsonObject();
        JsonObject aisAccount = new JsonObject();
        aisAccount.addProperty("number", account.number);
        aisAccount.addProperty("fullAddress", account.fullAddress);
        found.add("account", aisAccount);
        found.addProperty("isSumCorrect", charge != null);
        found.addProperty("isVerified", charge != null);
        found.addProperty("sum", sum);
        found.addProperty("date", string(data, "date"));
        return found;
    }

    /**
     * Stores a connection request after its field checks. The registration-request form carries
     * a phone; the external-system one (ConnectionData) does not.
     */
    synchronized void addConnectionRequest(String kind, JsonObject data, boolean phoneRequired) {
        ApiError error = new ApiError(400, "Проверьте данные заявки");
        boolean failed = false;
        if (blank(string(data, "firstName"))) {
            error.and("TRC618", "Не указано имя");
            failed = true;
        }
        if (blank(string(data, "lastName"))) {
            error.and("TRC619", "Не указана фамилия");
            failed = true;
        }
        String email = string(data, "email");
        if (blank(email)) {
            error.and("TRC622", "Не указан e-mail");
            failed = true;
        } else if (!EMAIL.matcher(email).matches()) {
            error.and("TRC624", "Некорректный e-mail");
            failed = true;
        }
        if (phoneRequired) {
            String phone = string(data, "phone");
            if (blank(phone)) {
                error.and("TRC629", "Не указан номер телефона");
                failed = true;
            } else if (digits(phone).length() != 11) {
                error.and("TRC631", "Некорректный номер телефона");
                failed = true;
            }
        }
        if (failed) throw error;
        JsonObject stored = data.deepCopy();
        stored.addProperty("kind", kind);
        connectionRequests.add(stored);
    }

    /**
     * A code from the ESIA stand-in is ESIA_CODE_PREFIX + the person's ESIA id. A person bound to
     * a tenant is signed in; a person ESIA knows but the company does not gets a 404 whose
     * message is the person's data as RegisterTenantInfo JSON (what PhoneViewModel parses).
     */
    synchronized JsonObject esiaAuth(String code) {
        EsiaPerson person = esiaPerson(code);
        JsonObject esiaData = new JsonObject();
        esiaData.addProperty("firstName", person.firstName);
        esiaData.addProperty("middleName", person.middleName);
        esiaData.addProperty("lastName", person.lastName);
        esiaData.addProperty("email", person.email);
        esiaData.addProperty("phone", person.phone);
        esiaData.addProperty("esiaId", person.esiaId);
        for (Tenant tenant : tenantsByPhone.values()) {
            if (person.esiaId.equals(tenant.esiaId) && tenant.isActivated()) {
                JsonObject auth = new JsonObject();
                auth.addProperty("token", issue(authTokens, tenant.phone));
                auth.addProperty("status", ESIA_TENANT_LOGGED_IN);
                auth.add("esiaData", esiaData);
                return auth;
            }
        }
        // a person ESIA gives no phone or e-mail for can't be registered: a plain 404
        if (person.phone == null && person.email == null) throw ApiError.notFound(null, "Пользователь не найден");
        esiaUnregistered.add(person.esiaId);
        throw new ApiError(404, esiaData.toString());
    }

    /** The person whose code the ESIA stand-in handed over; 400 for any other code. */
    synchronized EsiaPerson esiaPerson(String code) {
        String prefix = StubServer.ESIA_CODE_PREFIX;
        EsiaPerson person = code == null || !code.startsWith(prefix) ? null
                : esiaPersons.get(code.substring(prefix.length()));
        if (person == null) throw ApiError.badRequest(null, "Неверный код авторизации ЕСИА");
        return person;
    }

    // ---- instance API: signed-in tenant ----

    synchronized JsonObject user(String authTokenHeader) {
        Tenant tenant = tenantForAuth(authTokenHeader);
        if (userInfoFailing) throw new ApiError(500, "Внутренняя ошибка сервера");
        JsonObject user = new JsonObject();
        user.addProperty("id", tenant.id);
        user.addProperty("name", join(tenant.lastName, tenant.firstName, tenant.middleName));
        user.addProperty("firstName", tenant.firstName);
        user.addProperty("lastName", tenant.lastName);
        user.addProperty("middleName", tenant.middleName);
        user.addProperty("esiaId", tenant.esiaId);
        user.addProperty("phone", "+" + tenant.phone);
        if (tenant.emailConfirmed) {
            user.addProperty("email", tenant.email);
        } else {
            user.addProperty("newNotConfirmedEmail", tenant.email);
        }
        if (tenant.newEmail != null) user.addProperty("newNotConfirmedEmail", tenant.newEmail);
        user.addProperty("blocked", false);
        user.addProperty("removed", false);
        user.addProperty("activated", tenant.isActivated());
        user.addProperty("verified", !tenant.accounts.isEmpty());
        user.addProperty("ticketRateNotification", tenant.ticketRateNotification);
        user.addProperty("deviceAddress", tenant.deviceAddress);
        user.addProperty("hasDocuments", false);
        user.addProperty("notViewedDocumentCount", 0);
        JsonObject contact = new JsonObject();
        contact.addProperty("id", tenant.id);
        contact.addProperty("company", StubServer.COMPANY_NAME);
        JsonObject debtorInfo = new JsonObject();
        debtorInfo.addProperty("serviceOverallDebt", 0.0);
        debtorInfo.addProperty("isDebtor", false);
        debtorInfo.add("personalAccountDebts", new JsonArray());
        contact.add("debtorInfo", debtorInfo);
        user.add("contact", contact);
        return user;
    }

    /** Keeps the user info the signed-in tenant saves and answers with the saved user. */
    synchronized JsonObject saveUser(String authTokenHeader, long id, JsonObject sent) {
        Tenant tenant = tenantForAuth(authTokenHeader);
        if (tenant.id != id) throw ApiError.notFound(null, "Пользователь не найден");
        tenant.deviceAddress = string(sent, "deviceAddress");
        if (string(sent, "ticketRateNotification") != null) {
            tenant.ticketRateNotification = sent.get("ticketRateNotification").getAsBoolean();
        }
        return user(authTokenHeader);
    }

    /** The tenant holding the phone, or null. */
    synchronized Tenant tenantByPhone(String phone) {
        return tenantsByPhone.get(digits(phone));
    }

    /** Moves the tenant and its sign-in tokens to the new phone. */
    synchronized void changePhone(Tenant tenant, String phone) {
        String old = tenant.phone;
        tenantsByPhone.remove(old);
        tenant.phone = digits(phone);
        tenantsByPhone.put(tenant.phone, tenant);
        authTokens.replaceAll((token, owner) -> owner.equals(old) ? tenant.phone : owner);
    }

    synchronized Account account(String number) {
        return accounts.get(number);
    }

    // ---- helpers ----

    Tenant tenantByEmail(String email) {
        if (email == null) return null;
        for (Tenant tenant : tenantsByPhone.values()) {
            if (email.equalsIgnoreCase(tenant.email)) return tenant;
        }
        return null;
    }

    private String issue(Map<String, String> tokens, String phone) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, phone);
        return token;
    }

    /** The phone a tmp token was issued for: no token → 401, an unknown one → 400 badTokenCode. */
    private String phoneForTmp(String header, String badTokenCode) {
        if (header == null || header.trim().isEmpty()) throw ApiError.unauthorized();
        String phone = tmpTokens.get(stripBearer(header));
        if (phone == null) throw ApiError.badRequest(badTokenCode, "Неверный токен");
        return phone;
    }

    private Tenant tenantForTmp(String header, String badTokenCode) {
        Tenant tenant = tenantsByPhone.get(phoneForTmp(header, badTokenCode));
        if (tenant == null) throw ApiError.badRequest("TRC118", "Пользователь не найден");
        return tenant;
    }

    /** The signed-in tenant whose token the header carries; 401 otherwise. For the area handlers too. */
    Tenant tenantForAuth(String header) {
        String phone = header == null ? null : authTokens.get(header.trim());
        Tenant tenant = phone == null ? null : tenantsByPhone.get(phone);
        if (tenant == null) throw ApiError.unauthorized();
        return tenant;
    }

    /** SetPasswordViewModel sends the stored tmp token as "Bearer <token>"; the other calls send it bare. */
    private static String stripBearer(String header) {
        String token = header.trim();
        return token.startsWith("Bearer ") ? token.substring("Bearer ".length()).trim() : token;
    }

    /** 6+ characters with a Latin letter or a digit, as the app checks, and, as its rule reads, no Cyrillic letters. */
    private static void checkPassword(String password) {
        if (password == null || password.length() < 6 || !password.matches(".*[0-9A-Za-z].*")
                || password.matches(".*[А-Яа-яЁё].*")) {
            throw ApiError.badRequest("TRC433", "Пароль не удовлетворяет установленным требованиям");
        }
    }

    private static final Pattern ISO_PERIOD = Pattern.compile("^(\\d{4})-(\\d{2})");
    private static final Pattern DOTTED_PERIOD = Pattern.compile("(?:^|\\.)(\\d{2})\\.(\\d{4})");

    /** The settlement period of a request date: "yyyy-MM[-dd…]", "dd.MM.yyyy" or "MM.yyyy". */
    private static YearMonth period(String date) {
        if (date == null) return null;
        try {
            return parsePeriod(date);
        } catch (java.time.DateTimeException e) {
            return null;
        }
    }

    private static YearMonth parsePeriod(String date) {
        Matcher iso = ISO_PERIOD.matcher(date.trim());
        if (iso.find()) return YearMonth.of(Integer.parseInt(iso.group(1)), Integer.parseInt(iso.group(2)));
        Matcher dotted = DOTTED_PERIOD.matcher(date.trim());
        if (dotted.find()) return YearMonth.of(Integer.parseInt(dotted.group(2)), Integer.parseInt(dotted.group(1)));
        return null;
    }

    static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("\\D", "");
    }

    static String string(JsonObject json, String key) {
        JsonElement value = json == null ? null : json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean blank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private static JsonObject token(String token) {
        JsonObject body = new JsonObject();
        body.addProperty("token", token);
        return body;
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String part : parts) {
            if (blank(part)) continue;
            if (sb.length() > 0) sb.append(' ');
            sb.append(part);
        }
        return sb.toString();
    }
}
