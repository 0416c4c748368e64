// Replacement for the app's server, which can't be had here: the state and work of the home area's
// calls (news and their categories, the version check, the dashboard's debts and app link, house info,
// the tenant's documents, and the files behind their links).
package ru.velrefen.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

/**
 * News are kept newest first and served page by page (pages from 0), of one category or of all.
 * The files that photos and documents point at are served back by id; fetching one (the documents
 * list's previews fetch them too) leaves a document's viewed mark, and so the list's order, as it is.
 */
public class HomeState {

    /** The oldest application version that may go on working; older ones are told to update. */
    public static final String MIN_APP_VERSION = "2.0.0";

    private static final Pattern HOUSE_INFO_PATH =
            Pattern.compile("api/api/client/information/configuration-items/(\\d+)/info");

    private static final class Document {
        final long fileId;
        final String name;
        final String date;
        boolean viewedByClient;

        Document(long fileId, String name, String date) {
            this.fileId = fileId;
            this.name = name;
            this.date = date;
        }
    }

    private final StubState state;
    private final String url;
    private final List<JsonObject> categories = new ArrayList<>();
    /** Newest first. */
    private final List<JsonObject> news = new ArrayList<>();
    private final Map<Long, RawBody> files = new LinkedHashMap<>();
    private final Map<Long, String> fileNames = new LinkedHashMap<>();
    private final List<Document> houseDocuments = new ArrayList<>();
    private final List<Document> tenantDocuments = new ArrayList<>();
    private final List<Long> housePhotos = new ArrayList<>();
    private long nextId = 1;

    HomeState(StubState state, String url) {
        this.state = state;
        this.url = url;
    }

    // ---- seed ----

    long addCategory(String name, boolean isPrivate) {
        JsonObject category = new JsonObject();
        category.addProperty("id", nextId++);
        category.addProperty("name", name);
        category.addProperty("isPrivate", isPrivate);
        categories.add(category);
        return category.get("id").getAsLong();
    }

    /** Adds an advert as the newest one. */
    void addNews(long categoryId, String title, String text, LocalDate postDate) {
        JsonObject advert = new JsonObject();
        advert.addProperty("id", nextId++);
        advert.addProperty("title", title);
        advert.addProperty("text", text);
        advert.addProperty("postDate", postDate.toString());
        advert.addProperty("pinned", false);
        advert.addProperty("commentsAvailable", true);
        advert.addProperty("commentsCount", 0);
        for (JsonObject category : categories) {
            if (category.get("id").getAsLong() == categoryId) advert.add("category", category.deepCopy());
        }
        news.add(0, advert);
    }

    void addHousePhoto(String name, Color color) {
        housePhotos.add(addFile(name, new RawBody("image/png", image(color, "png"))));
    }

    void addDocument(boolean ofTheHouse, String name, LocalDate date) {
        long fileId = addFile(name, new RawBody("application/pdf", BillsState.pdf(name)));
        (ofTheHouse ? houseDocuments : tenantDocuments).add(0, new Document(fileId, name, date + "T10:00:00"));
    }

    private long addFile(String name, RawBody body) {
        long id = nextId++;
        files.put(id, body);
        fileNames.put(id, name);
        return id;
    }

    /** A small image of one colour, in the format ImageIO names ("png", "jpg"). */
    static byte[] image(Color color, String format) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D graphics = image.createGraphics();
        graphics.setColor(color);
        graphics.fillRect(0, 0, 64, 48);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, format, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---- news ----

    /** Leaves the company's news without categories. */
    synchronized void clearCategories() {
        categories.clear();
    }

    synchronized JsonObject categories(String authHeader) {
        state.tenantForAuth(authHeader);
        JsonArray list = new JsonArray();
        categories.forEach(category -> list.add(category.deepCopy()));
        JsonObject body = new JsonObject();
        body.add("results", list);
        return body;
    }

    /** One page of the news, of the category when one is given. */
    synchronized JsonObject news(String authHeader, String categoryId, String page, String size) {
        StubState.Tenant tenant = state.tenantForAuth(authHeader);
        List<JsonObject> selected = new ArrayList<>();
        for (JsonObject advert : news) {
            boolean inCategory = advert.has("category")
                    && advert.getAsJsonObject("category").get("id").getAsString().equals(categoryId);
            // a private category's news are for verified tenants (those with an account) only
            if (inCategory && tenant.accounts.isEmpty() && advert.getAsJsonObject("category").get("isPrivate").getAsBoolean()) {
                throw new ApiError(403, null, "Новости этой категории доступны после подтверждения");
            }
            if (categoryId == null || inCategory) selected.add(advert);
        }
        return page(selected, page, size);
    }

    /** One advert by its id. */
    synchronized JsonObject advert(String authHeader, long id) {
        state.tenantForAuth(authHeader);
        for (JsonObject advert : news) {
            if (advert.get("id").getAsLong() == id) return advert.deepCopy();
        }
        throw ApiError.notFound(null, "Новость не найдена");
    }

    private static JsonObject page(List<JsonObject> items, String page, String size) {
        int pageSize = size == null ? 20 : Integer.parseInt(size);
        int from = (page == null ? 0 : Integer.parseInt(page)) * pageSize;
        JsonArray results = new JsonArray();
        for (int i = from; i < Math.min(items.size(), from + pageSize); i++) results.add(items.get(i).deepCopy());
        JsonObject body = new JsonObject();
        body.add("results", results);
        body.addProperty("hasMore", from + pageSize < items.size());
        return body;
    }

    // ---- dashboard ----

    /** Version strings compare number by number: "2.68.0" is newer than "2.9". */
    static JsonObject checkVersion(String applicationVersion) {
        JsonObject body = new JsonObject();
        body.addProperty("updateRequired", applicationVersion != null && compareVersions(applicationVersion, MIN_APP_VERSION) < 0);
        return body;
    }

    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            int l = i < left.length ? Integer.parseInt(left[i].replaceAll("\\D", "0")) : 0;
            int r = i < right.length ? Integer.parseInt(right[i].replaceAll("\\D", "0")) : 0;
            if (l != r) return Integer.compare(l, r);
        }
        return 0;
    }

    /** The utilities debt of each of the tenant's accounts: this month's charge, still unpaid. */
    synchronized JsonArray debts(String authHeader) {
        JsonArray list = new JsonArray();
        for (StubState.Account account : state.tenantForAuth(authHeader).accounts) {
            Long charge = account.charges.get(java.time.YearMonth.now());
            double balance = charge == null ? 0 : -charge / 100.0;
            JsonObject item = ServicesState.item(account);
            item.getAsJsonObject("personalAccount").addProperty("utilitiesBalance", balance);
            JsonArray items = new JsonArray();
            items.add(item);
            JsonObject debt = new JsonObject();
            debt.addProperty("type", "UTILITIES");
            debt.add("items", items);
            debt.addProperty("sum", -balance);
            list.add(debt);
        }
        return list;
    }

    JsonObject appLink() {
        JsonObject body = new JsonObject();
        body.addProperty("url", url + "app");
        return body;
    }

    // ---- house info ----

    synchronized JsonArray houseInfoItems(String authHeader) {
        JsonArray list = new JsonArray();
        for (StubState.Account account : state.tenantForAuth(authHeader).accounts) list.add(ServicesState.item(account));
        return list;
    }

    /** House info of a configuration item the tenant holds; null for any other path. */
    synchronized JsonObject houseInfo(String path, String authHeader) {
        Matcher matcher = HOUSE_INFO_PATH.matcher(path);
        if (!matcher.matches()) return null;
        long itemId = Long.parseLong(matcher.group(1));
        StubState.Account held = null;
        for (StubState.Account account : state.tenantForAuth(authHeader).accounts) {
            if (account.configurationItemId == itemId) held = account;
        }
        if (held == null) throw ApiError.notFound(null, "Объект не найден");
        String house = held.fullAddress.replaceFirst(",\\s*кв\\..*$", "");
        JsonObject info = new JsonObject();
        info.addProperty("name", house);
        info.addProperty("description", "Кирпичный жилой дом с подземной парковкой и благоустроенным двором. "
                + "Обслуживается управляющей компанией с момента ввода в эксплуатацию; в доме работают "
                + "круглосуточная диспетчерская служба, консьерж и система видеонаблюдения в подъездах и во дворе.");
        info.addProperty("phone", "74950000000");
        info.addProperty("email", "dom@example.com");
        info.addProperty("url", url + "house");
        JsonArray photos = new JsonArray();
        for (long fileId : housePhotos) photos.add(file(fileId));
        info.add("photos", photos);
        JsonArray documents = new JsonArray();
        houseDocuments.forEach(document -> documents.add(document(document)));
        info.add("documents", documents);
        JsonObject additional = new JsonObject();
        additional.addProperty("entrancesCount", 4);
        additional.addProperty("floorsCount", 9);
        additional.addProperty("flatsCount", 144);
        additional.addProperty("liftsCount", 4);
        additional.addProperty("livingSpace", 7420.5);
        additional.addProperty("dateOfConstruction", "1998");
        additional.addProperty("cadastralNumber", "77:01:0001001:1001");
        info.add("additionalInfo", additional);
        return info;
    }

    // ---- documents and files ----

    /** The tenant's documents, unread first and then newest first, whose names hold the query. */
    synchronized JsonObject tenantDocuments(String authHeader, String query, String page, String size) {
        state.tenantForAuth(authHeader);
        List<JsonObject> selected = new ArrayList<>();
        for (Document document : tenantDocuments) {
            if (!document.viewedByClient && matches(document, query)) selected.add(document(document));
        }
        for (Document document : tenantDocuments) {
            if (document.viewedByClient && matches(document, query)) selected.add(document(document));
        }
        return page(selected, page, size);
    }

    private static boolean matches(Document document, String query) {
        return query == null || document.name.toLowerCase().contains(query.toLowerCase());
    }

    /** A file by id; a tenant's document asked for with a token needs the tenant's. */
    synchronized RawBody file(String id, String authHeader) {
        RawBody body = id == null ? null : files.get(Long.parseLong(id));
        if (body == null) throw ApiError.notFound(null, "Файл не найден");
        for (Document document : tenantDocuments) {
            if (String.valueOf(document.fileId).equals(id) && authHeader != null) state.tenantForAuth(authHeader);
        }
        return body;
    }

    private String fileUrl(long fileId) {
        return url + "files/download?id=" + fileId;
    }

    private JsonObject file(long fileId) {
        JsonObject file = new JsonObject();
        file.addProperty("name", fileNames.get(fileId));
        file.addProperty("url", fileUrl(fileId));
        file.addProperty("previewUrl", fileUrl(fileId));
        return file;
    }

    private JsonObject document(Document document) {
        JsonObject json = new JsonObject();
        json.addProperty("name", document.name);
        json.addProperty("date", document.date);
        json.addProperty("viewedByClient", document.viewedByClient);
        json.addProperty("previewUrl", fileUrl(document.fileId));
        return json;
    }
}
