// Replacement for the app's server, which can't be had here: the tenants' invoices (bills), those of
// their requests among them, and the work the billing calls do on them. The payment widget page stands
// in for the outside payment service: it takes no money, and its pay button answers that nothing was paid.
package ru.velrefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Invoices by id, each held by one tenant (by phone). Sums are kept in kopecks and sent in rubles;
 * a path's id is its first segment of digits. Every call is synchronized.
 */
final class BillsState {

    static final String WAITING = "PAYMENT_WAITING";
    static final String PAID = "PAID";
    static final String REJECTED = "ON_REJECTED_BY_CLIENT";

    /** The demo tenant's request that has invoices. */
    static final long TICKET_ID = 501;

    /** Dates and times as the app's DatesHelper reads them (seconds always written). */
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");
    private static final Pattern ID = Pattern.compile("/(\\d+)(?=/|$)");

    static final class Invoice {
        final long id;
        final String phone;
        final LocalDateTime created;
        final String serviceName;
        final Long ticketId;
        /** Service name → price in kopecks. */
        final Map<String, Long> services = new LinkedHashMap<>();
        String status;
        /** The subject of the request it was issued for, if any. */
        String subject;

        Invoice(long id, String phone, LocalDateTime created, String serviceName, Long ticketId, String status) {
            this.id = id;
            this.phone = phone;
            this.created = created;
            this.serviceName = serviceName;
            this.ticketId = ticketId;
            this.status = status;
        }

        long sum() {
            return services.values().stream().mapToLong(Long::longValue).sum();
        }
    }

    private final Map<Long, Invoice> invoices = new LinkedHashMap<>();
    /** Requests that invoices were issued for: id → subject. */
    private final Map<Long, String> tickets = new LinkedHashMap<>();

    BillsState() {
        String phone = StubServer.TENANT_PHONE;
        LocalDate month = LocalDate.now().withDayOfMonth(1);
        tickets.put(TICKET_ID, "Замена смесителя на кухне");
        add(phone, month.atTime(12, 0), null, null, WAITING, "Вывоз крупногабаритного мусора", 85000L);
        add(phone, month.atTime(10, 0), "Сантехнические работы", TICKET_ID, WAITING,
                "Замена смесителя", 150000L, "Смеситель (материал)", 320000L);
        add(phone, month.atTime(8, 0), null, null, PAID, "Изготовление ключа от домофона", 30000L);
        add(phone, month.minusMonths(1).atTime(12, 0), "Сантехнические работы", TICKET_ID, PAID, "Выезд мастера", 50000L);
        for (int i = 1; i <= 5; i++) {
            add(phone, month.minusMonths(i).atTime(10, 0), null, null, i == 3 ? REJECTED : PAID,
                    "Уборка подъезда", 45000L + i * 1000L);
            if (i > 1) add(phone, month.minusMonths(i).atTime(12, 0), null, null, PAID, "Поверка счётчика воды", 60000L);
        }
    }

    private Invoice add(String phone, LocalDateTime created, String serviceName, Long ticketId, String status,
                        Object... services) {
        Invoice invoice = new Invoice(1001 + invoices.size(), phone, created,
                serviceName != null ? serviceName : (String) services[0], ticketId, status);
        for (int i = 0; i < services.length; i += 2) invoice.services.put((String) services[i], (Long) services[i + 1]);
        invoice.subject = tickets.get(ticketId);
        invoices.put(invoice.id, invoice);
        return invoice;
    }

    /** An invoice for one service of a request of the requests area, issued now and numbered with the others. */
    synchronized void addForTicket(String phone, long ticketId, String subject, String title, long kopecks, boolean paid) {
        add(phone, LocalDateTime.now().withNano(0), null, ticketId, paid ? PAID : WAITING, title, kopecks).subject = subject;
    }

    /** GET api/api/payments?ticketId=: the paid invoices of one of the tenant's requests, as payments. */
    synchronized List<JsonObject> payments(StubState.Tenant tenant, long ticketId) {
        List<JsonObject> payments = new ArrayList<>();
        for (Invoice invoice : of(tenant, ticketId)) {
            if (!PAID.equals(invoice.status)) continue;
            JsonObject payment = new JsonObject();
            payment.addProperty("paymentSum", invoice.sum() / 100.0);
            payment.addProperty("paymentDate", invoice.created.format(DATE));
            payments.add(payment);
        }
        return payments;
    }

    /** The first segment of digits in a path: "api/api/billing/ticket/501" → 501. */
    static long id(String path) {
        Matcher matcher = ID.matcher("/" + path);
        if (!matcher.find()) throw ApiError.notFound(null, "Не указан идентификатор");
        return Long.parseLong(matcher.group(1));
    }

    /** GET api/api/billing: the tenant's invoices, newest first, page by page (pages from 0). */
    synchronized JsonObject page(StubState.Tenant tenant, Map<String, String> query, String url) {
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        int size = Integer.parseInt(query.getOrDefault("size", "20"));
        if (page < 0 || size <= 0) throw ApiError.badRequest(null, "Некорректная страница");
        List<Invoice> all = of(tenant, null);
        int from = Math.min(page * size, all.size());
        int to = Math.min(from + size, all.size());
        return pageInfo(tenant, all.subList(from, to), to < all.size(), url);
    }

    /** GET api/api/billing/ticket/{id}: every invoice of one of the tenant's requests. */
    synchronized JsonObject ofTicket(StubState.Tenant tenant, long ticketId, String url) {
        return pageInfo(tenant, of(tenant, ticketId), false, url);
    }

    /** GET api/api/billing/{id} */
    synchronized JsonObject invoice(StubState.Tenant tenant, long id, String url) {
        return json(tenant, held(tenant, id), url);
    }

    /** GET api/api/billing/{id}/receipt: the invoice as a one-page PDF. */
    synchronized RawBody receipt(StubState.Tenant tenant, long id) {
        Invoice invoice = held(tenant, id);
        return new RawBody("application/pdf", pdf(String.format(Locale.US, "Invoice No. %d of %s, total %.2f RUB, %s",
                invoice.id, invoice.created.toLocalDate(), invoice.sum() / 100.0, invoice.status)));
    }

    /**
     * POST api/payment/payment_widget: the widget page for a waiting invoice, or for a payment by
     * personal account (one address's, or all the tenant's for a common payment), and the sum it asks.
     * The page ends on ".../success", ".../fail" or ".../cancel", as the app reads it.
     */
    synchronized RawBody widget(StubState.Tenant tenant, JsonObject settings, String url) {
        String type = StubState.string(settings, "paymentType");
        long sum = settings.has("sum") ? settings.get("sum").getAsLong() : 0;
        String subject;
        if ("INVOICE".equals(type) && settings.has("invoiceId")) {
            Invoice invoice = held(tenant, settings.get("invoiceId").getAsLong());
            if (!WAITING.equals(invoice.status)) throw ApiError.badRequest(null, "Счёт не ожидает оплаты");
            if (sum != invoice.sum()) throw ApiError.badRequest(null, "Сумма не совпадает с суммой счёта");
            subject = "Оплата счёта № " + invoice.id;
        } else if ("PERSONAL_ACCOUNT".equals(type) || "COMMON_UTILITIES".equals(type)) {
            if (sum <= 0) throw ApiError.badRequest(null, "Не указана сумма");
            String numbers = accounts(tenant, settings, "COMMON_UTILITIES".equals(type));
            subject = ("REPAIR".equals(StubState.string(settings, "serviceType")) ? "Оплата взносов на капремонт" : "Оплата ЖКУ")
                    + (numbers.contains(",") ? " по лицевым счетам № " : " по лицевому счёту № ") + numbers;
        } else {
            throw ApiError.badRequest(null, "Не указан счёт");
        }
        String result = url + "api/payment/payment_widget/";
        String html = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>Оплата</title></head><body>"
                + "<h3>" + subject + "</h3>"
                + "<p>К оплате: " + rubles(sum) + " ₽</p>"
                + "<p>Платёжный сервис здесь не подключён: деньги не списываются, оплата не проходит.</p>"
                + "<p><a id=\"pay\" href=\"" + result + "fail\">Оплатить</a></p>"
                + "<p><a id=\"cancel\" href=\"" + result + "cancel\">Отмена</a></p>"
                + "</body></html>";
        return new RawBody("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * GET api/api/clients/tickets/{id}: the request an invoice was issued for. A small stand-in
     * until the requests' own state answers this path.
     */
    /** Whether the request is one of the bills' seeded requests (the others are the requests area's). */
    synchronized boolean hasTicket(long id) {
        return tickets.containsKey(id);
    }

    synchronized JsonObject ticket(StubState.Tenant tenant, long id) {
        if (!tickets.containsKey(id) || of(tenant, id).isEmpty()) throw ApiError.notFound(null, "Заявка не найдена");
        JsonObject ticket = new JsonObject();
        ticket.addProperty("id", id);
        ticket.addProperty("subject", tickets.get(id));
        return ticket;
    }

    /** The number of the account at the payment's address; for a common payment without one, all the tenant's. */
    private static String accounts(StubState.Tenant tenant, JsonObject settings, boolean common) {
        StringBuilder numbers = new StringBuilder();
        for (StubState.Account account : tenant.accounts) {
            boolean named = settings.has("configurationItemId")
                    && settings.get("configurationItemId").getAsLong() == account.configurationItemId;
            if (named || common && !settings.has("configurationItemId")) {
                numbers.append(numbers.length() > 0 ? ", " : "").append(account.number);
            }
        }
        if (numbers.length() == 0) throw ApiError.notFound(null, "Лицевой счёт не найден");
        return numbers.toString();
    }

    private Invoice held(StubState.Tenant tenant, long id) {
        Invoice invoice = invoices.get(id);
        if (invoice == null || !invoice.phone.equals(tenant.phone)) throw ApiError.notFound(null, "Счёт не найден");
        return invoice;
    }

    private List<Invoice> of(StubState.Tenant tenant, Long ticketId) {
        List<Invoice> list = new ArrayList<>();
        for (Invoice invoice : invoices.values()) {
            if (invoice.phone.equals(tenant.phone) && (ticketId == null || ticketId.equals(invoice.ticketId))) list.add(invoice);
        }
        list.sort(Comparator.comparing((Invoice invoice) -> invoice.created).reversed());
        return list;
    }

    private JsonObject pageInfo(StubState.Tenant tenant, List<Invoice> page, boolean hasMore, String url) {
        JsonArray results = new JsonArray();
        for (Invoice invoice : page) results.add(json(tenant, invoice, url));
        JsonObject info = new JsonObject();
        info.add("results", results);
        info.addProperty("hasMore", hasMore);
        return info;
    }

    private JsonObject json(StubState.Tenant tenant, Invoice invoice, String url) {
        JsonObject json = new JsonObject();
        json.addProperty("id", invoice.id);
        json.addProperty("title", invoice.serviceName);
        json.addProperty("billNumber", String.valueOf(invoice.id));
        json.addProperty("sum", invoice.sum() / 100.0);
        json.addProperty("status", invoice.status);
        json.addProperty("createdDate", invoice.created.format(DATE));
        if (!tenant.accounts.isEmpty()) {
            String address = tenant.accounts.get(0).fullAddress;
            json.addProperty("label", address);
            json.addProperty("itemLocation", address);
        }
        JsonObject service = new JsonObject();
        service.addProperty("name", invoice.serviceName);
        if (invoice.ticketId != null) {
            JsonObject basis = new JsonObject();
            basis.addProperty("subject", invoice.subject);
            basis.add("service", service);
            json.add("paymentTicketBasis", basis);
        } else {
            json.add("paymentServiceBasis", service);
        }
        JsonObject attachment = new JsonObject();
        attachment.addProperty("name", "invoice-" + invoice.id + ".pdf");
        attachment.addProperty("url", url + "api/api/billing/" + invoice.id + "/receipt");
        json.add("attachment", attachment);
        JsonArray services = new JsonArray();
        for (Map.Entry<String, Long> entry : invoice.services.entrySet()) {
            JsonObject line = new JsonObject();
            line.addProperty("name", entry.getKey());
            line.addProperty("price", entry.getValue() / 100.0);
            services.add(line);
        }
        json.add("billServices", services);
        return json;
    }

    private static String rubles(long kopecks) {
        return String.format(Locale.US, "%d.%02d", kopecks / 100, kopecks % 100);
    }

    /** A one-page PDF showing one line of ASCII text in Helvetica. */
    static byte[] pdf(String text) {
        String content = "BT /F1 12 Tf 40 780 Td (" + text.replaceAll("[()\\\\]", "") + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Contents 4 0 R"
                        + " /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + content.length() + " >>\nstream\n" + content + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"
        };
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        write(out, "%PDF-1.4\n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", out.size()));
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        int start = out.size();
        write(out, xref + "trailer\n<< /Size " + (objects.length + 1) + " /Root 1 0 R >>\nstartxref\n" + start + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void write(ByteArrayOutputStream out, String text) {
        out.writeBytes(text.getBytes(StandardCharsets.US_ASCII));
    }
}
