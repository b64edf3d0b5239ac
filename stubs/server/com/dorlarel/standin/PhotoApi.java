/*
 * Stand-in for the photo map server (api.photoblog.example): the sites near a point, the photos
 * of one site, and photo upload (hash checked; the photo is kept in memory and added to the
 * nearest site, or to a new one). Sites and photos start from stubs/data/photomap.json; a photo is
 * an entry with a "parent_id".
 */
package com.dorlarel.standin;

import com.dorlarel.dorlarel.Config.Config;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each request goes through HANDLER to route, which picks an answer by path and query; a number
 * that will not parse answers 400. Sites and photos share the one sSites array, told apart by
 * parent_id, and a new id is one more than the largest id there. register must run before any
 * request, because it loads sSites and clears the stored images. An upload is read from its
 * multipart parts, and the SHA-512 of random plus SALT must equal hash. The photo is then attached
 * to the nearest site within 1 km, or a new site is made first. For example, with ids up to 12 and
 * no site near, the image is stored as 13, site 13 is added, then photo 14 with parent_id 13, and
 * both point at photos/13.
 */
class PhotoApi {
    private static final String PREFIX = "/api.photoblog.example/";
    /** The secret the app's upload hash is salted with. */
    private static final String SALT = "YOUR_SALT_HERE";
    private static final int SITES_PER_PAGE = 50;
    private static final double NEAR_KM = 50, SAME_SITE_KM = 1;
    private static final Map<Integer, byte[]> PHOTOS = new HashMap<>();
    private static JsonArray sSites;

    static void register(HttpServer server) throws IOException {
        sSites = AccountApi.read("photomap.json").getAsJsonArray("sites");
        PHOTOS.clear();
        server.createContext(PREFIX, HANDLER);
    }

    private static final HttpHandler HANDLER = new HttpHandler() {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String path = exchange.getRequestURI().getPath().substring(PREFIX.length());
            Map<String, String> query = AccountApi.form(exchange.getRequestURI().getRawQuery());
            try {
                route(exchange, path, query);
            } catch (NumberFormatException e) {
                AccountApi.error(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "Bad number: " + e.getMessage());
            }
        }
    };

    private static void route(HttpExchange exchange, String path, Map<String, String> query) throws IOException {
        if ("map".equals(path) && query.containsKey("children_of")) {
            photos(exchange, Integer.parseInt(query.get("children_of")));
        } else if ("map".equals(path) && query.containsKey("lat") && query.containsKey("lon")) {
            near(exchange, Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")));
        } else if ("upload".equals(path) && "POST".equals(exchange.getRequestMethod())) {
            upload(exchange, parts(exchange));
        } else if (path.startsWith("photos/") && PHOTOS.containsKey(Integer.valueOf(path.substring(7)))) {
            StandInServer.send(exchange, HttpURLConnection.HTTP_OK, "image/jpeg", PHOTOS.get(Integer.valueOf(path.substring(7))));
        } else {
            AccountApi.error(exchange, HttpURLConnection.HTTP_NOT_FOUND, "Not found.");
        }
    }

    /** The sites (not photos) within NEAR_KM, nearest first. */
    private static void near(HttpExchange exchange, final double lat, final double lon) throws IOException {
        List<JsonObject> sites = new ArrayList<>();
        for (JsonElement element : sSites) {
            JsonObject site = element.getAsJsonObject();
            if (!site.has("parent_id") && km(site, lat, lon) <= NEAR_KM) sites.add(site);
        }
        Collections.sort(sites, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(km(a, lat, lon), km(b, lat, lon));
            }
        });
        JsonObject info = new JsonObject();
        info.addProperty("lat", lat);
        info.addProperty("lon", lon);
        reply(exchange, info, sites.subList(0, Math.min(SITES_PER_PAGE, sites.size())));
    }

    private static void photos(HttpExchange exchange, int siteId) throws IOException {
        if (site(siteId) == null) {
            AccountApi.error(exchange, HttpURLConnection.HTTP_NOT_FOUND, "No such site.");
            return;
        }
        List<JsonObject> photos = new ArrayList<>();
        for (JsonElement element : sSites) {
            JsonObject photo = element.getAsJsonObject();
            if (photo.has("parent_id") && photo.get("parent_id").getAsInt() == siteId) photos.add(photo);
        }
        JsonObject info = new JsonObject();
        info.addProperty("children_of", siteId);
        reply(exchange, info, photos);
    }

    private static void reply(HttpExchange exchange, JsonObject info, List<JsonObject> sites) throws IOException {
        info.addProperty("sites_per_page", SITES_PER_PAGE);
        JsonArray array = new JsonArray();
        for (JsonObject site : sites) array.add(site);
        JsonObject reply = new JsonObject();
        reply.add("info", info);
        reply.add("sites", array);
        AccountApi.json(exchange, HttpURLConnection.HTTP_OK, reply);
    }

    /** Answers {"ok":1,...} when stored, {"err":1,...} when refused, as the app reads them. */
    private static void upload(HttpExchange exchange, Map<String, byte[]> parts) throws IOException {
        String random = text(parts, "random"), hash = text(parts, "hash"), text = text(parts, "text");
        byte[] image = parts.get("image");
        double lat, lon;
        try {
            lat = Double.parseDouble(text(parts, "latitude"));
            lon = Double.parseDouble(text(parts, "longitude"));
        } catch (RuntimeException e) {
            lat = lon = Double.NaN;
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("server", "standin");
        reply.addProperty("time", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US).format(new Date()));
        if (random == null || !AccountApi.hex("SHA-512", random + SALT).equals(hash) || text(parts, "filename") == null
                || text == null || image == null || image.length == 0 || !(Math.abs(lat) <= 90 && Math.abs(lon) <= 180)) {
            reply.addProperty("err", 1);
            AccountApi.json(exchange, HttpURLConnection.HTTP_OK, reply);
            return;
        }
        JsonObject parent = null;
        for (JsonElement element : sSites) {
            JsonObject site = element.getAsJsonObject();
            if (!site.has("parent_id") && km(site, lat, lon) <= SAME_SITE_KM && (parent == null || km(site, lat, lon) < km(parent, lat, lon))) {
                parent = site;
            }
        }
        int id = nextId();
        String url = Config.getServerUrl() + PREFIX.substring(1) + "photos/" + id;
        PHOTOS.put(id, image);
        if (parent == null) {
            parent = entry(id, lat, lon, url, text);
            sSites.add(parent);
            id = nextId();
        }
        JsonObject photo = entry(id, lat, lon, url, text);
        photo.addProperty("parent_id", parent.get("id").getAsInt());
        sSites.add(photo);
        reply.addProperty("ok", 1);
        AccountApi.json(exchange, HttpURLConnection.HTTP_OK, reply);
    }

    private static JsonObject entry(int id, double lat, double lon, String url, String text) {
        JsonObject entry = new JsonObject();
        entry.addProperty("id", id);
        entry.addProperty("latitude", lat);
        entry.addProperty("longitude", lon);
        entry.addProperty("image_url", url);
        entry.addProperty("text", text);
        return entry;
    }

    private static int nextId() {
        int max = 0;
        for (JsonElement element : sSites) max = Math.max(max, element.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    private static JsonObject site(int id) {
        for (JsonElement element : sSites) {
            JsonObject site = element.getAsJsonObject();
            if (!site.has("parent_id") && site.get("id").getAsInt() == id) return site;
        }
        return null;
    }

    /** Great-circle distance in km. */
    private static double km(JsonObject site, double lat, double lon) {
        double lat1 = Math.toRadians(site.get("latitude").getAsDouble()), lat2 = Math.toRadians(lat);
        double dLat = lat2 - lat1, dLon = Math.toRadians(lon - site.get("longitude").getAsDouble());
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(a));
    }

    private static String text(Map<String, byte[]> parts, String name) {
        return parts.containsKey(name) ? new String(parts.get(name), StandardCharsets.UTF_8) : null;
    }

    /** The parts of a multipart/form-data body, by name. */
    private static Map<String, byte[]> parts(HttpExchange exchange) throws IOException {
        Map<String, byte[]> parts = new HashMap<>();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] delimiter = ("\r\n--" + type.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = AccountApi.body(exchange);
        byte[] body = new byte[raw.length + 2];
        body[0] = '\r';
        body[1] = '\n';
        System.arraycopy(raw, 0, body, 2, raw.length);
        Pattern name = Pattern.compile("name=\"([^\"]*)\"");
        for (int start = indexOf(body, delimiter, 0), end; start >= 0; start = end) {
            int from = start + delimiter.length + 2;
            end = indexOf(body, delimiter, from);
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), from);
            if (end < 0 || headersEnd < 0 || headersEnd > end) break;
            Matcher matcher = name.matcher(new String(body, from, headersEnd - from, StandardCharsets.ISO_8859_1));
            if (matcher.find()) parts.put(matcher.group(1), Arrays.copyOfRange(body, headersEnd + 4, end));
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] target, int from) {
        outer:
        for (int i = from; i <= data.length - target.length; i++) {
            for (int j = 0; j < target.length; j++) {
                if (data[i + j] != target[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
