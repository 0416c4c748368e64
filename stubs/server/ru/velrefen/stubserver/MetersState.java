package ru.velrefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the replacement server (stand-in for the app's backend): the tenant's addresses for meters, their meters and readings, and the verification that shows them.
 * Each address gets its meters (cold and hot water, two-tariff electricity, gas) with three
 * months of readings when first asked for; the gas window is closed today, and the gas meter's data
 * names no unit nor its readings a status. Readings that are added
 * are the ones listed; meters that are created, changed or deleted are so in the lists.
 */
final class MetersState {

    /** Meter types (the app's Counter.CounterType keys) with their capacity and unit (none for gas). */
    private static final String[][] TYPES = {
            {"ColdWater", "99999.999", "METERS"},
            {"HotWater", "99999.999", "METERS"},
            {"Electricity", "99999.9", "KILOWATT_HOUR"},
            {"Gas", "99999.999", null},
    };

    static final class Reading {
        final long id;
        final YearMonth period;
        final BigDecimal[] values;
        final LocalDateTime received;
        final String source;

        Reading(long id, YearMonth period, BigDecimal[] values, LocalDateTime received, String source) {
            this.id = id;
            this.period = period;
            this.values = values;
            this.received = received;
            this.source = source;
        }
    }

    static final class Meter {
        final long id;
        final long itemId;
        String type;
        String number;
        String name;
        int tariffCount;
        String capacity;
        String unit;
        boolean attorney = true;
        /** Newest first. */
        final List<Reading> readings = new ArrayList<>();

        Meter(long id, long itemId) {
            this.id = id;
            this.itemId = itemId;
        }
    }

    private final Map<Long, List<Meter>> metersByItem = new HashMap<>();
    private final Set<String> unverifiedPhones = new HashSet<>();
    /** Per address (configuration item), the type of its meter that is not on attorney. */
    private final Map<Long, String> withoutAttorney = new HashMap<>();
    private long nextId = 10_000;

    MetersState(String... unverifiedPhones) {
        for (String phone : unverifiedPhones) this.unverifiedPhones.add(phone);
    }

    /** Seeds the address's meter of the type as not on attorney (not verified by the company). */
    synchronized void withoutAttorney(long itemId, String type) {
        withoutAttorney.put(itemId, type);
    }

    private static final Pattern METER_PATH =
            Pattern.compile("(GET|POST) api/api/v2/client/meters/(for-item/)?(\\d+)(/values|/update|/delete)?");

    /** The meters' paths that carry an id; null for any other path. */
    JsonElement route(StubState state, String request, Map<String, String> query, String token, JsonObject body) {
        Matcher matcher = METER_PATH.matcher(request);
        if (!matcher.matches()) return null;
        StubState.Tenant tenant = state.tenantForAuth(token);
        long id = Long.parseLong(matcher.group(3));
        String action = matcher.group(1) + " " + (matcher.group(2) != null ? "for-item" : matcher.group(4));
        switch (action) {
            case "GET for-item":
                String types = query.get("meterTypes");
                return metersOf(tenant, id, types == null || types.isEmpty() ? new ArrayList<>() : List.of(types.split(",")));
            case "GET /values":
                return values(tenant, id, Integer.parseInt(query.get("page")), Integer.parseInt(query.get("size")));
            case "POST /update":
                return update(tenant, id, body);
            case "POST /delete":
                delete(tenant, id);
                return new JsonObject();
            default:
                return null;
        }
    }

    // ---- addresses ----

    synchronized JsonObject addressesForMeters(StubState.Tenant tenant) {
        JsonArray items = new JsonArray();
        for (StubState.Account account : tenant.accounts) {
            JsonObject item = new JsonObject();
            item.addProperty("id", account.configurationItemId);
            item.addProperty("name", account.fullAddress);
            item.addProperty("ableSendMetersEmail", true);
            int withoutValues = 0;
            for (Meter meter : meters(account.configurationItemId)) {
                if (open(meter.type) && !hasValue(meter, YearMonth.now())) withoutValues++;
            }
            item.addProperty("metersWithoutValuesCount", withoutValues);
            JsonArray dates = new JsonArray();
            for (String[] type : TYPES) {
                JsonObject date = new JsonObject();
                int[] window = window(type[0]);
                date.addProperty("meterDateIndicationFrom", window[0]);
                date.addProperty("meterDateIndicationTo", window[1]);
                date.addProperty("meterType", type[0]);
                dates.add(date);
            }
            JsonObject indicationDates = new JsonObject();
            indicationDates.add("meterIndicationDateViews", dates);
            indicationDates.addProperty("ableToAddValue", true);
            item.add("meterIndicationDates", indicationDates);
            items.add(item);
        }
        JsonObject summary = new JsonObject();
        summary.add("configurationItems", items);
        summary.addProperty("verified", !unverifiedPhones.contains(tenant.phone));
        return summary;
    }

    /**
     * Verifies the tenant by one of its accounts: the number, and the sum of that period's receipt
     * (kopecks), as the account check takes them.
     */
    synchronized void verify(StubState state, StubState.Tenant tenant, JsonObject data) {
        state.checkAccount(data);
        String number = StubState.string(data, "accountNumber").trim();
        for (StubState.Account account : tenant.accounts) {
            if (account.number.equals(number)) {
                unverifiedPhones.remove(tenant.phone);
                return;
            }
        }
        throw ApiError.badRequest(null, "Лицевой счёт не относится к вашим адресам");
    }

    // ---- meters ----

    synchronized JsonObject metersOf(StubState.Tenant tenant, long itemId, List<String> types) {
        checkVerified(tenant);
        JsonArray list = new JsonArray();
        for (Meter meter : meters(item(tenant, itemId))) {
            if (types.isEmpty() || types.contains(meter.type)) list.add(json(meter));
        }
        JsonObject body = new JsonObject();
        body.add("meterTypeStatistics", new JsonArray());
        body.add("meters", list);
        return body;
    }

    synchronized JsonObject create(StubState.Tenant tenant, JsonObject data) {
        long itemId = item(tenant, data.get("configurationItemId").getAsLong());
        Meter meter = new Meter(nextId++, itemId);
        meter.type = StubState.string(data, "type");
        if (meter.type == null) throw ApiError.badRequest(null, "Не указан тип счётчика");
        meter.tariffCount = data.has("tariffCount") ? data.get("tariffCount").getAsInt() : 1;
        meter.capacity = StubState.string(data, "capacity");
        meter.unit = StubState.string(data, "unit");
        describe(meter, data);
        JsonObject value = data.has("value") && data.get("value").isJsonObject() ? data.getAsJsonObject("value") : null;
        if (value != null && value.has("value1")) {
            meter.readings.add(new Reading(nextId++, YearMonth.now(), values(value, meter.tariffCount),
                    LocalDateTime.now(), "Мобильное приложение"));
        }
        meters(itemId).add(meter);
        return json(meter);
    }

    synchronized JsonObject update(StubState.Tenant tenant, long meterId, JsonObject data) {
        Meter meter = meter(tenant, meterId);
        describe(meter, data);
        // the type and the digits change only while the meter has no readings
        if (meter.readings.isEmpty() && data.has("type")) {
            meter.type = StubState.string(data, "type");
            meter.tariffCount = data.get("tariffCount").getAsInt();
            meter.capacity = StubState.string(data, "capacity");
            meter.unit = StubState.string(data, "unit");
        }
        return json(meter);
    }

    synchronized void delete(StubState.Tenant tenant, long meterId) {
        Meter meter = meter(tenant, meterId);
        meters(meter.itemId).remove(meter);
    }

    /** Stores this month's reading of each meter (a second one this month replaces the first). */
    synchronized JsonObject addValues(StubState.Tenant tenant, JsonObject data) {
        for (JsonElement element : data.getAsJsonArray("values")) {
            JsonObject value = element.getAsJsonObject();
            Meter meter = meter(tenant, value.get("meterId").getAsLong());
            if (!open(meter.type)) throw ApiError.badRequest(null, "Приём показаний закрыт");
            BigDecimal[] values = values(value, meter.tariffCount);
            Reading previous = previous(meter, YearMonth.now());
            for (int t = 0; previous != null && t < values.length; t++) {
                if (values[t].compareTo(previous.values[t]) < 0) {
                    throw ApiError.badRequest(null, "Показания меньше предыдущих");
                }
            }
            meter.readings.removeIf(reading -> reading.period.equals(YearMonth.now()));
            meter.readings.add(0, new Reading(nextId++, YearMonth.now(), values, LocalDateTime.now(), "Мобильное приложение"));
        }
        return new JsonObject();
    }

    synchronized JsonObject values(StubState.Tenant tenant, long meterId, int page, int size) {
        Meter meter = meter(tenant, meterId);
        JsonArray results = new JsonArray();
        for (int i = page * size; i < Math.min(meter.readings.size(), (page + 1) * size); i++) {
            results.add(json(meter, meter.readings.get(i)));
        }
        JsonObject body = new JsonObject();
        body.add("results", results);
        body.addProperty("hasMore", (page + 1) * size < meter.readings.size());
        return body;
    }

    // ---- helpers ----

    private void checkVerified(StubState.Tenant tenant) {
        if (unverifiedPhones.contains(tenant.phone)) throw ApiError.badRequest(null, "Данные не подтверждены");
    }

    private static long item(StubState.Tenant tenant, long itemId) {
        for (StubState.Account account : tenant.accounts) {
            if (account.configurationItemId == itemId) return itemId;
        }
        throw ApiError.notFound(null, "Адрес не найден");
    }

    private Meter meter(StubState.Tenant tenant, long meterId) {
        checkVerified(tenant);
        for (StubState.Account account : tenant.accounts) {
            for (Meter meter : meters(account.configurationItemId)) {
                if (meter.id == meterId) return meter;
            }
        }
        throw ApiError.notFound(null, "Счётчик не найден");
    }

    private List<Meter> meters(long itemId) {
        return metersByItem.computeIfAbsent(itemId, this::seed);
    }

    private List<Meter> seed(long itemId) {
        List<Meter> meters = new ArrayList<>();
        for (int i = 0; i < TYPES.length; i++) {
            Meter meter = new Meter(nextId++, itemId);
            meter.type = TYPES[i][0];
            meter.capacity = TYPES[i][1];
            meter.unit = TYPES[i][2];
            meter.tariffCount = "Electricity".equals(meter.type) ? 2 : 1;
            meter.attorney = !meter.type.equals(withoutAttorney.get(itemId));
            meter.number = String.format("%d-%d", 40_000 + itemId, i + 1);
            for (int monthsAgo = 1; monthsAgo <= 3; monthsAgo++) {
                BigDecimal[] values = new BigDecimal[meter.tariffCount];
                for (int t = 0; t < values.length; t++) {
                    values[t] = BigDecimal.valueOf((100 + 50 * i + 10 * t) * 10 - monthsAgo * 45L, 1);
                }
                YearMonth period = YearMonth.now().minusMonths(monthsAgo);
                meter.readings.add(new Reading(nextId++, period, values,
                        period.atDay(20).atTime(10, 0), "Личный кабинет"));
            }
            meters.add(meter);
        }
        return meters;
    }

    /** The input window of a type, as from and to days; equal days open the whole month. */
    private static int[] window(String type) {
        if (!"Gas".equals(type)) return new int[]{1, 1};
        return LocalDate.now().getDayOfMonth() <= 14 ? new int[]{20, 25} : new int[]{1, 5};
    }

    private static boolean open(String type) {
        int[] window = window(type);
        int today = LocalDate.now().getDayOfMonth();
        return window[0] == window[1] || today >= window[0] && today <= window[1];
    }

    private static boolean hasValue(Meter meter, YearMonth period) {
        return !meter.readings.isEmpty() && meter.readings.get(0).period.equals(period);
    }

    /** The newest reading before the period. */
    private static Reading previous(Meter meter, YearMonth period) {
        for (Reading reading : meter.readings) {
            if (reading.period.isBefore(period)) return reading;
        }
        return null;
    }

    private static void describe(Meter meter, JsonObject data) {
        meter.number = StubState.string(data, "number");
        if (meter.number == null || meter.number.trim().isEmpty()) throw ApiError.badRequest(null, "Не указан номер счётчика");
        meter.name = StubState.string(data, "name");
    }

    private static BigDecimal[] values(JsonObject value, int tariffCount) {
        BigDecimal[] values = new BigDecimal[tariffCount];
        for (int t = 0; t < tariffCount; t++) {
            String text = StubState.string(value, "value" + (t + 1));
            if (text == null || text.trim().isEmpty()) throw ApiError.badRequest(null, "Не указаны показания");
            values[t] = new BigDecimal(text.trim().replace(',', '.'));
        }
        return values;
    }

    private JsonObject json(Meter meter) {
        JsonObject json = new JsonObject();
        json.addProperty("id", meter.id);
        json.addProperty("type", meter.type);
        json.addProperty("number", meter.number);
        json.addProperty("name", meter.name);
        json.addProperty("attorney", meter.attorney);
        json.addProperty("attorneyDeadline", LocalDate.now().plusYears(4).withDayOfYear(1).toString());
        json.addProperty("correctSettingsForAddValue", open(meter.type));
        json.addProperty("isSystem", false);
        json.addProperty("tariffCount", meter.tariffCount);
        json.addProperty("capacity", meter.capacity);
        json.addProperty("unit", meter.unit);
        if (!meter.readings.isEmpty()) json.add("lastValue", json(meter, meter.readings.get(0)));
        return json;
    }

    /** A reading with its consumption since the reading before; the one before is its minimum. */
    private static JsonObject json(Meter meter, Reading reading) {
        Reading before = previous(meter, reading.period);
        JsonObject json = new JsonObject();
        json.addProperty("id", reading.id);
        for (int t = 0; t < reading.values.length; t++) {
            String value = reading.values[t].toPlainString();
            BigDecimal min = before == null ? BigDecimal.ZERO : before.values[t];
            String consumption = reading.values[t].subtract(min).toPlainString();
            json.addProperty("value" + (t + 1), value);
            json.addProperty("displayValue" + (t + 1), value);
            json.addProperty("minValue" + (t + 1), min.toPlainString());
            json.addProperty("consumptionValue" + (t + 1), consumption);
            json.addProperty("displayConsumptionValue" + (t + 1), consumption);
        }
        json.addProperty("receivedDate", reading.received.format(BillsState.DATE));
        json.addProperty("status", "Gas".equals(meter.type) ? null : reading.period.equals(YearMonth.now()) ? "PROCESSING" : "PROCESSED");
        JsonObject period = new JsonObject();
        period.addProperty("year", reading.period.getYear());
        period.addProperty("month", reading.period.getMonthValue());
        json.add("settlementPeriod", period);
        json.addProperty("source", reading.source);
        return json;
    }
}
