// Replacement for the app's server, which can't be had here: the finance summary's part of the
// stand-in's state (personal accounts' balances, payments, auto-payments, payment terminals and
// their commission, receipts and their delivery) and the work each call does on it.
package ru.velrefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Money is kept in kopecks; the app reads balances and payment sums in rubles (negative is a
 * debt) and commissions in kopecks. Commission rates are hundredths of a percent.
 */
public class SummaryState {

    public static final String UTILITIES = "UTILITIES";
    public static final String REPAIR = "REPAIR";
    /** What the insurance offered with a utilities payment costs, in kopecks. */
    public static final long INSURANCE_PRICE = 5000;

    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static class Terminal {
        final long id;
        final long commission;
        final long minCommission;

        Terminal(long id, long commission, long minCommission) {
            this.id = id;
            this.commission = commission;
            this.minCommission = minCommission;
        }

        long commissionFor(long sum) {
            return commission == 0 ? 0 : Math.max(sum * commission / 10000, minCommission);
        }
    }

    static class AutoPay {
        final long id;
        boolean on;
        String email;

        AutoPay(long id) {
            this.id = id;
        }
    }

    /** The finance side of one account: its personal account as the app sees it. */
    static class Finance {
        final StubState.Account account;
        final long personalAccountId;
        final Map<String, Long> balances = new LinkedHashMap<>();
        final Map<String, AutoPay> autoPayments = new LinkedHashMap<>();
        final List<JsonObject> payments = new ArrayList<>();
        Boolean receiveReceiptByMail;
        String receiptsEmail;
        String newNotConfirmedReceiptsEmail;

        Finance(StubState.Account account, long personalAccountId) {
            this.account = account;
            this.personalAccountId = personalAccountId;
        }
    }

    /** The finance side of each server's state (one per StubState, seeded with it). */
    private static final Map<StubState, SummaryState> BY_STATE = new WeakHashMap<>();

    private final StubState state;
    private final Map<String, Boolean> properties = new LinkedHashMap<>();
    private final Map<String, Finance> finances = new LinkedHashMap<>();
    private final Map<Long, Terminal> terminals = new LinkedHashMap<>();
    private final Terminal utilitiesTerminal = new Terminal(11, 150, 3000);
    private final Terminal repairTerminal = new Terminal(12, 0, 0);
    private long nextId = 5000;
    /** The company's tariffs: name and description by id; a month's charge is split over them by share (percent). */
    private final Map<Long, String[]> tariffs = new LinkedHashMap<>();
    private final Map<Long, Integer> tariffShares = new LinkedHashMap<>();

    private SummaryState(StubState state) {
        this.state = state;
        terminals.put(utilitiesTerminal.id, utilitiesTerminal);
        terminals.put(repairTerminal.id, repairTerminal);
        properties.put("addressesActive", true);
        properties.put("openRequisiteActive", true);
        properties.put("repairActive", true);
        properties.put("accountSystemIntegrationEnable", true);
        properties.put("velrefenHomeless", true);
        properties.put("contactPersonActive", true);
        properties.put("meterValueTransferActive", true);
        properties.put("accountReceiptExternalEnable", true);
        properties.put("autoUtilitiesCheck", true);
        properties.put("tariffsEnabled", true);
        addTariff(1, "Содержание жилья", "32,50 ₽ за м² общей площади в месяц", 55);
        addTariff(2, "Отопление", "2 150,00 ₽ за Гкал", 30);
        addTariff(3, "Холодное водоснабжение", "45,20 ₽ за м³", 15);
    }

    private void addTariff(long id, String name, String description, int share) {
        tariffs.put(id, new String[]{name, description});
        tariffShares.put(id, share);
    }

    static synchronized SummaryState of(StubState state) {
        return BY_STATE.computeIfAbsent(state, SummaryState::new);
    }

    // ---- seed and tests ----

    /** Gives an account its finance side: what it owes (in kopecks, positive) for each service. */
    void addFinance(StubState.Account account, long utilitiesDebt, long repairDebt) {
        Finance finance = new Finance(account, account.configurationItemId);
        finance.balances.put(UTILITIES, -utilitiesDebt);
        finance.balances.put(REPAIR, -repairDebt);
        finance.autoPayments.put(UTILITIES, new AutoPay(nextId++));
        finance.autoPayments.put(REPAIR, new AutoPay(nextId++));
        finances.put(account.number, finance);
    }

    /** Records a payment an account had (in kopecks), for its history. */
    void addPayment(String accountNumber, String serviceType, long sum, LocalDate date) {
        Finance finance = finances.get(accountNumber);
        JsonObject payment = new JsonObject();
        payment.addProperty("id", nextId++);
        payment.addProperty("paymentSum", sum / 100.0);
        payment.addProperty("paymentDate", date.toString());
        payment.addProperty("serviceType", serviceType);
        finance.payments.add(0, payment);
    }

    public synchronized void setProperty(String name, boolean value) {
        properties.put(name, value);
    }

    /** Withdraws a tariff: the app's list still shows it, but its description is not found. */
    public synchronized void removeTariff(long id) {
        tariffs.remove(id);
        tariffShares.remove(id);
    }

    public synchronized boolean isAutoPaymentOn(String accountNumber, String serviceType) {
        return finances.get(accountNumber).autoPayments.get(serviceType).on;
    }

    public synchronized Boolean receiveReceiptByMail(String accountNumber) {
        return finances.get(accountNumber).receiveReceiptByMail;
    }

    public synchronized String receiptsEmail(String accountNumber) {
        Finance finance = finances.get(accountNumber);
        return finance.newNotConfirmedReceiptsEmail != null ? finance.newNotConfirmedReceiptsEmail : finance.receiptsEmail;
    }

    // ---- instance API ----

    private static final Pattern COMMISSION = Pattern.compile("GET api/api/configurations/paymo/(\\d+)/(commission|sum-with-commission)");
    private static final Pattern RECEIPTS = Pattern.compile("GET api/api/personal_account/receipts/(\\d+)");
    private static final Pattern TARIFF = Pattern.compile("GET api/api/tariffs/(\\d+)");
    private static final Pattern CHARGE_DETAILS = Pattern.compile("GET api/api/personal_account/charge-details/(\\d+)");
    private static final Pattern RECEIPT_BY_PERIOD = Pattern.compile("GET api/api/personal_account/receipts_by_period/(\\d+)");
    private static final Pattern RECEIPT_DELIVERY = Pattern.compile("POST api/api/personal_account/(\\d+)/receipt/(receive_by_mail|resend-email)");

    /** The calls whose path holds an id; null for a path that is not the summary's. */
    Object route(String call, Map<String, String> query, String auth, JsonObject body) {
        Matcher matcher;
        if ((matcher = COMMISSION.matcher(call)).matches()) {
            return new JsonPrimitive(commission(matcher.group(1), query.get("sum"),
                    matcher.group(2).equals("commission") ? null : query.get("insurance")));
        }
        if ((matcher = RECEIPTS.matcher(call)).matches()) {
            return receipts(auth, matcher.group(1), query.get("serviceType"), query.get("page"), query.get("size"));
        }
        if ((matcher = RECEIPT_BY_PERIOD.matcher(call)).matches()) {
            return receiptByPeriod(auth, matcher.group(1), query.get("date"), query.get("serviceType"));
        }
        if ((matcher = TARIFF.matcher(call)).matches()) {
            return tariff(Long.parseLong(matcher.group(1)), true);
        }
        if ((matcher = CHARGE_DETAILS.matcher(call)).matches()) {
            return chargeDetails(auth, matcher.group(1), query.get("date"));
        }
        if ((matcher = RECEIPT_DELIVERY.matcher(call)).matches()) {
            if (matcher.group(2).equals("receive_by_mail")) return receiveByMail(auth, matcher.group(1), body);
            resendReceiptsEmail(auth, matcher.group(1), body);
            return new JsonObject();
        }
        return null;
    }

    /** The company's properties: the meters', the requests' and the finance ones. */
    synchronized JsonObject properties() {
        JsonObject json = new JsonObject();
        properties.forEach(json::addProperty);
        return json;
    }

    /** The tenant's addresses with their personal accounts and the debts summed over them. */
    synchronized JsonObject configurationItemsList(String auth) {
        StubState.Tenant tenant = state.tenantForAuth(auth);
        JsonArray items = new JsonArray();
        long utilities = 0;
        long repair = 0;
        for (StubState.Account account : tenant.accounts) {
            items.add(configurationItem(account));
            Finance finance = finances.get(account.number);
            if (finance != null) {
                utilities += finance.balances.get(UTILITIES);
                repair += finance.balances.get(REPAIR);
            }
        }
        JsonObject summary = new JsonObject();
        summary.add("total", paymentStatus("BULK_TOTAL_PAYMENT", utilities + repair, utilitiesTerminal, items));
        summary.add("utilities", paymentStatus("BULK_UTILITIES_PAYMENT", utilities, utilitiesTerminal, items));
        summary.add("repair", paymentStatus("BULK_REPAIR_PAYMENT", repair, repairTerminal, items));
        JsonObject list = new JsonObject();
        list.addProperty("verified", !tenant.accounts.isEmpty());
        list.add("configurationItems", items);
        list.add("summary", summary);
        return list;
    }

    synchronized JsonObject terminal(String auth, String itemId, boolean repair) {
        item(auth, itemId);
        return terminalJson(repair ? repairTerminal : utilitiesTerminal);
    }

    /** The commission of a sum (kopecks); with insurance, the sum with commission and insurance. */
    synchronized long commission(String terminalId, String sum, String insurance) {
        Terminal terminal = terminals.get(Long.parseLong(terminalId));
        if (terminal == null) throw ApiError.notFound(null, "Терминал не найден");
        long amount = Long.parseLong(sum);
        if (amount <= 0) throw ApiError.badRequest(null, "Сумма должна быть больше нуля");
        long commission = terminal.commissionFor(amount);
        return insurance == null ? commission : amount + commission + INSURANCE_PRICE;
    }

    /** One page of the personal account's payments of one service, newest first. */
    synchronized JsonObject payments(String auth, String personalAccountId, String serviceType, String page, String size) {
        Finance finance = financeByPersonalAccount(auth, personalAccountId);
        List<JsonElement> payments = new ArrayList<>();
        for (JsonObject payment : finance.payments) {
            if (serviceType == null || serviceType.equals(payment.get("serviceType").getAsString())) payments.add(payment);
        }
        return page(payments, page, size);
    }

    synchronized JsonObject paymentStatistics(String auth, String itemId) {
        JsonObject statistics = new JsonObject();
        statistics.add("personalAccount", personalAccount(finances.get(item(auth, itemId).number)));
        return statistics;
    }

    /** Switches an auto-payment on or off; it is known by its id. */
    synchronized JsonObject switchAutoPayment(String auth, JsonObject request, boolean on) {
        StubState.Tenant tenant = state.tenantForAuth(auth);
        long id = request.get("id").getAsLong();
        for (StubState.Account account : tenant.accounts) {
            Finance finance = finances.get(account.number);
            if (finance == null) continue;
            for (AutoPay autoPay : finance.autoPayments.values()) {
                if (autoPay.id == id) {
                    autoPay.on = on;
                    String email = StubState.string(request, "email");
                    if (email != null) autoPay.email = email;
                    return autoPayment(autoPay);
                }
            }
        }
        throw ApiError.notFound(null, "Автоплатёж не найден");
    }

    /** Receipts of a personal account, one a month with charges, newest first. */
    synchronized JsonObject receipts(String auth, String personalAccountId, String serviceType, String page, String size) {
        Finance finance = financeByPersonalAccount(auth, personalAccountId);
        List<JsonElement> receipts = new ArrayList<>();
        YearMonth month = YearMonth.now();
        for (int i = 0; i < 24; i++, month = month.minusMonths(1)) {
            if (!finance.account.charges.containsKey(month)) continue;
            JsonObject file = new JsonObject();
            file.addProperty("fileHash", "");
            file.addProperty("name", String.format("%02d %d.pdf", month.getMonthValue(), month.getYear()));
            file.addProperty("absoluteUrl", state.instanceUrl() + "api/api/personal_account/receipts_by_period/"
                    + finance.personalAccountId + "?date=" + month.atDay(1) + "&serviceType=" + serviceType);
            JsonObject receipt = new JsonObject();
            receipt.add("receiptFile", file);
            receipt.addProperty("receiptDate", month.atDay(1).toString());
            receipts.add(receipt);
        }
        return page(receipts, page, size);
    }

    /** The receipt of one month as a one-page PDF; a month with no charges has none. */
    synchronized RawBody receiptByPeriod(String auth, String personalAccountId, String date, String serviceType) {
        Finance finance = financeByPersonalAccount(auth, personalAccountId);
        YearMonth month = YearMonth.from(LocalDate.parse(date));
        Long charge = finance.account.charges.get(month);
        if (charge == null) throw ApiError.notFound(null, "Квитанция за этот месяц не найдена");
        return new RawBody("application/pdf", BillsState.pdf(String.format("Receipt %s %s %s: %d.%02d RUB",
                finance.account.number, serviceType, month, charge / 100, charge % 100)));
    }

    /**
     * Paper or e-mail delivery of receipts. An e-mail other than the tenant's confirmed one waits
     * for confirmation (newNotConfirmedReceiptsEmail).
     */
    synchronized JsonObject receiveByMail(String auth, String personalAccountId, JsonObject request) {
        Finance finance = financeByPersonalAccount(auth, personalAccountId);
        StubState.Tenant tenant = state.tenantForAuth(auth);
        boolean byMail = request.get("receiveReceiptByMail").getAsBoolean();
        String email = StubState.string(request, request.has("receiptsEmail") ? "receiptsEmail" : "email");
        if (!byMail) {
            if (email == null || !EMAIL.matcher(email).matches()) throw ApiError.badRequest(null, "Некорректный e-mail");
            if (tenant.emailConfirmed && email.equalsIgnoreCase(tenant.email)) {
                finance.receiptsEmail = email;
                finance.newNotConfirmedReceiptsEmail = null;
            } else {
                finance.newNotConfirmedReceiptsEmail = email;
            }
        }
        finance.receiveReceiptByMail = byMail;
        return personalAccount(finance);
    }

    synchronized void resendReceiptsEmail(String auth, String personalAccountId, JsonObject request) {
        Finance finance = financeByPersonalAccount(auth, personalAccountId);
        String email = StubState.string(request, "email");
        if (email == null || !email.equalsIgnoreCase(finance.newNotConfirmedReceiptsEmail)) {
            throw ApiError.badRequest(null, "Нет e-mail, ожидающего подтверждения");
        }
    }

    synchronized JsonArray tariffs() {
        JsonArray list = new JsonArray();
        for (Long id : tariffs.keySet()) list.add(tariff(id, false));
        return list;
    }

    private synchronized JsonObject tariff(long id, boolean withDescription) {
        String[] tariff = tariffs.get(id);
        if (tariff == null) throw ApiError.notFound(null, "Тариф не найден");
        JsonObject json = new JsonObject();
        json.addProperty("id", id);
        json.addProperty("name", tariff[0]);
        if (withDescription) json.addProperty("description", tariff[1]);
        return json;
    }

    /** A month's charge of the account split over the tariffs; the month's payments count as paid. */
    private synchronized JsonObject chargeDetails(String auth, String personalAccountId, String date) {
        Finance finance = financeByPersonalAccount(auth, personalAccountId);
        YearMonth month = YearMonth.from(LocalDate.parse(date));
        long charge = finance.account.charges.getOrDefault(month, 0L);
        long paid = 0;
        for (JsonObject payment : finance.payments) {
            if (YearMonth.from(LocalDate.parse(payment.get("paymentDate").getAsString())).equals(month)) {
                paid += Math.round(payment.get("paymentSum").getAsDouble() * 100);
            }
        }
        JsonArray charges = new JsonArray();
        for (Map.Entry<Long, Integer> share : tariffShares.entrySet()) {
            long accrued = charge * share.getValue() / 100;
            long servicePaid = paid * share.getValue() / 100;
            JsonObject json = new JsonObject();
            json.addProperty("service", tariffs.get(share.getKey())[0]);
            json.addProperty("tariff", tariffs.get(share.getKey())[1]);
            json.addProperty("volume", "—");
            json.addProperty("accrued", rubles(accrued));
            json.addProperty("accrued2", rubles(accrued));
            json.addProperty("debt", rubles(Math.max(0, accrued - servicePaid)));
            json.addProperty("peny", rubles(0));
            json.addProperty("recalculate", rubles(0));
            json.addProperty("privilege", rubles(0));
            json.addProperty("paid", rubles(servicePaid));
            json.addProperty("total", rubles(accrued - servicePaid));
            charges.add(json);
        }
        JsonObject details = new JsonObject();
        details.add("charges", charges);
        return details;
    }

    private static String rubles(long kopecks) {
        return String.format("%d,%02d ₽", kopecks / 100, Math.abs(kopecks % 100));
    }

    synchronized JsonObject legalName() {
        JsonObject json = new JsonObject();
        json.addProperty("legalName", "ООО " + StubServer.COMPANY_NAME);
        return json;
    }

    // ---- JSON ----

    private JsonObject configurationItem(StubState.Account account) {
        JsonObject address = new JsonObject();
        address.addProperty("location", account.fullAddress);
        JsonObject item = new JsonObject();
        item.addProperty("id", account.configurationItemId);
        item.addProperty("name", account.fullAddress);
        item.add("address", address);
        item.addProperty("owner", true);
        Finance finance = finances.get(account.number);
        if (finance != null) {
            item.add("personalAccount", personalAccount(finance));
        } else {
            JsonObject personalAccount = new JsonObject();
            personalAccount.addProperty("id", account.configurationItemId);
            personalAccount.addProperty("number", account.number);
            item.add("personalAccount", personalAccount);
        }
        return item;
    }

    private JsonObject personalAccount(Finance finance) {
        JsonObject json = new JsonObject();
        json.addProperty("id", finance.personalAccountId);
        json.addProperty("number", finance.account.number);
        json.addProperty("utilitiesBalance", finance.balances.get(UTILITIES) / 100.0);
        json.addProperty("repairsBalance", finance.balances.get(REPAIR) / 100.0);
        json.addProperty("hasUtilitiesReceipts", !finance.account.charges.isEmpty());
        json.addProperty("hasRepairsReceipts", !finance.account.charges.isEmpty());
        if (finance.receiveReceiptByMail != null) json.addProperty("receiveReceiptByMail", finance.receiveReceiptByMail);
        json.addProperty("receiptsEmail", finance.receiptsEmail);
        json.addProperty("newNotConfirmedReceiptsEmail", finance.newNotConfirmedReceiptsEmail);
        json.addProperty("paymentInsurance", "apartment");
        json.addProperty("offerAutoPayUrl", state.instanceUrl() + "offer/auto-payment");
        json.add("utilitiesAutoPayment", autoPayment(finance.autoPayments.get(UTILITIES)));
        json.add("repairsAutoPayment", autoPayment(finance.autoPayments.get(REPAIR)));
        return json;
    }

    private static JsonObject autoPayment(AutoPay autoPay) {
        JsonObject json = new JsonObject();
        json.addProperty("id", autoPay.id);
        json.addProperty("status", autoPay.on ? "ON" : "OFF");
        json.addProperty("email", autoPay.email);
        json.addProperty("nextPayDate", YearMonth.now().plusMonths(1).atDay(10).toString());
        return json;
    }

    private static JsonObject paymentStatus(String type, long balance, Terminal terminal, JsonArray items) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        json.add("items", items);
        json.addProperty("sum", balance / 100.0);
        json.add("paymoInfo", terminalJson(terminal));
        return json;
    }

    private static JsonObject terminalJson(Terminal terminal) {
        JsonObject json = new JsonObject();
        json.addProperty("id", terminal.id);
        json.addProperty("commission", terminal.commission);
        json.addProperty("minCommission", terminal.minCommission);
        return json;
    }

    private static JsonObject page(List<JsonElement> all, String page, String size) {
        int number = page == null ? 0 : Integer.parseInt(page);
        int perPage = size == null ? 20 : Integer.parseInt(size);
        JsonArray results = new JsonArray();
        for (int i = number * perPage; i < Math.min(all.size(), (number + 1) * perPage); i++) results.add(all.get(i));
        JsonObject json = new JsonObject();
        json.add("results", results);
        json.addProperty("hasMore", (number + 1) * perPage < all.size());
        return json;
    }

    private StubState.Account item(String auth, String itemId) {
        long id = Long.parseLong(itemId);
        for (StubState.Account account : state.tenantForAuth(auth).accounts) {
            if (account.configurationItemId == id) return account;
        }
        throw ApiError.notFound(null, "Объект не найден");
    }

    private Finance financeByPersonalAccount(String auth, String personalAccountId) {
        long id = Long.parseLong(personalAccountId);
        for (StubState.Account account : state.tenantForAuth(auth).accounts) {
            Finance finance = finances.get(account.number);
            if (finance != null && finance.personalAccountId == id) return finance;
        }
        throw ApiError.notFound(null, "Лицевой счёт не найден");
    }
}
