/*
 * Stand-in for the search service's servers, which can't be reached here: collection search
 * (api.searchspring.net), JSONP autocomplete (autocomplete2.searchspring.net) and related products
 * (www.intellisuggest.com), all over the store's catalog in stubs/data/catalog.json.
 */
package com.dorlarel.standin;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

/**
 * Each Endpoint turns the raw query into a map, calls answer and sends its text, or sends a thrown
 * Failure as a JSON error with the Failure's status. A siteId other than "standin" gets a 404. The
 * catalog is parsed once with Gson and then kept. Search keeps the products that meet every
 * filter.<field> and hold every word of q, then pages them: 13 hits at 6 per page give 3 pages,
 * and page 3 holds only the 13th. Each facet is counted over the hits of the other filters, so its
 * counts show what picking a value would give. Autocomplete gathers lower-cased titles, types and
 * vendors that start with the typed text, or have a word that does, plus matching products, and
 * wraps the JSON in the callback name. Related finds the product owning the SKU, scores the other
 * products by the tags and collections they share with it, and keeps the top four.
 */
class SearchApi {
    /** The one site the service holds: the catalog's store. */
    static final String SITE = "standin";
    static final String PRODUCT_URL = "http://www.shop.example/products/";
    static final String RELATED = "/www.intellisuggest.com/widget/index/";
    static final int PER_PAGE = 6;
    static final int RELATED_MAX = 4;
    /** The facets of every search: field and label. */
    static final String[][] FACETS = {{"brand", "Brand"}, {"product_type", "Type"}, {"color", "Color"}, {"size", "Size"}};
    static final Gson GSON = new Gson();

    static class Catalog { List<Collection> collections; List<Product> products; }
    static class Collection { long id; String handle; List<Long> product_ids; }
    static class Product { long id; String title, handle, vendor, product_type, tags; List<Option> options; List<Variant> variants; Image image; }
    static class Option { String name; List<String> values; }
    static class Variant { String price, compare_at_price, sku; }
    static class Image { String src; }

    static class Failure extends RuntimeException {
        final int mStatus;

        Failure(int status, String message) {
            super(message);
            mStatus = status;
        }
    }

    private static Catalog sCatalog;

    static void register(HttpServer server) {
        server.createContext("/api.searchspring.net/api/search/search.json", new Endpoint("application/json") {
            @Override
            String answer(Map<String, String> query, String path) throws IOException {
                return search(query);
            }
        });
        server.createContext("/autocomplete2.searchspring.net/", new Endpoint("application/javascript") {
            @Override
            String answer(Map<String, String> query, String path) throws IOException {
                return autocomplete(query);
            }
        });
        server.createContext(RELATED, new Endpoint("application/json") {
            @Override
            String answer(Map<String, String> query, String path) throws IOException {
                return related(path.substring(RELATED.length()).split("/"));
            }
        });
    }

    /** Answers with the body of answer(), or a failure's status with {"error": message}. */
    abstract static class Endpoint implements HttpHandler {
        final String mType;

        Endpoint(String type) {
            mType = type;
        }

        abstract String answer(Map<String, String> query, String path) throws IOException;

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            int status = HttpURLConnection.HTTP_OK;
            String type = mType;
            String body;
            try {
                body = answer(query(exchange.getRequestURI().getRawQuery()), exchange.getRequestURI().getPath());
            } catch (Failure f) {
                status = f.mStatus;
                type = "application/json";
                body = GSON.toJson(Collections.singletonMap("error", f.getMessage()));
            }
            StandInServer.send(exchange, status, type, body.getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Matching products, one page of them, and the facets of all of them. */
    static String search(Map<String, String> query) throws IOException {
        checkSite(query.get("siteId"));
        int perPage = number(query.get("resultsPerPage"), PER_PAGE);
        int page = number(query.get("page"), 1);
        List<Product> hits = hits(query);
        List<Object> results = new ArrayList<>();
        for (int i = (page - 1) * perPage; i < Math.min(hits.size(), page * perPage); i++) {
            results.add(result(hits.get(i)));
        }
        Object pagination = map("currentPage", page, "totalPages", (hits.size() + perPage - 1) / perPage,
                "totalResults", hits.size(), "perPage", perPage);
        return GSON.toJson(map("pagination", pagination, "results", results, "facets", facets(query)));
    }

    /** Terms and products for the typed text, wrapped in the callback. */
    static String autocomplete(Map<String, String> query) throws IOException {
        checkSite(query.get("siteId"));
        String typed = query.get("query");
        if (typed == null) throw new Failure(HttpURLConnection.HTTP_BAD_REQUEST, "query is required");
        String text = typed.trim().toLowerCase(Locale.ROOT);
        Set<String> terms = new LinkedHashSet<>();
        List<Object> products = new ArrayList<>();
        for (Product p : text.isEmpty() ? Collections.<Product>emptyList() : catalog().products) {
            for (String term : new String[]{p.title, p.product_type, p.vendor}) {
                term = term.toLowerCase(Locale.ROOT);
                if (term.startsWith(text) || term.contains(" " + text)) terms.add(term);
            }
            if (hasWords(p, text)) {
                Variant first = p.variants.get(0);
                products.add(map("name", p.title, "url", PRODUCT_URL + p.handle, "price", Double.parseDouble(first.price),
                        "sku", first.sku, "thumbnailImageUrl", image(p)));
            }
        }
        String callback = query.containsKey("callback") ? query.get("callback") : "";
        return callback + "(" + GSON.toJson(map("query", typed, "terms", terms, "products", products)) + ")";
    }

    /**
     * Products sharing a collection or a tag with the product of the SKU (parts: site, "product",
     * SKU), most shared first; an unknown SKU has none.
     */
    static String related(String[] parts) throws IOException {
        if (parts.length != 3 || !parts[1].equals("product")) throw new Failure(HttpURLConnection.HTTP_NOT_FOUND, "Not found");
        checkSite(parts[0]);
        Product product = null;
        for (Product p : catalog().products) {
            for (Variant v : p.variants) {
                if (v.sku.equals(parts[2])) product = p;
            }
        }
        final Map<Product, Integer> shared = new HashMap<>();
        List<Product> related = new ArrayList<>();
        if (product != null) {
            Set<String> links = links(product);
            for (Product p : catalog().products) {
                Set<String> common = links(p);
                common.retainAll(links);
                if (p != product && !common.isEmpty()) {
                    shared.put(p, common.size());
                    related.add(p);
                }
            }
        }
        Collections.sort(related, new Comparator<Product>() {
            @Override
            public int compare(Product a, Product b) {
                return shared.get(b) - shared.get(a);
            }
        });
        List<Object> answer = new ArrayList<>();
        for (Product p : related.subList(0, Math.min(RELATED_MAX, related.size()))) {
            answer.add(map("name", p.title, "price", p.variants.get(0).price, "image", image(p), "url", PRODUCT_URL + p.handle));
        }
        return GSON.toJson(answer);
    }

    /** The catalog's products that match the query, in catalog order. */
    static List<Product> hits(Map<String, String> query) throws IOException {
        List<Product> hits = new ArrayList<>();
        for (Product p : catalog().products) {
            if (matches(p, query)) hits.add(p);
        }
        return hits;
    }

    /** Every filter.<field> must name one of the product's values, and every word of q be in its text. */
    static boolean matches(Product p, Map<String, String> query) throws IOException {
        for (Map.Entry<String, String> e : query.entrySet()) {
            if (e.getKey().startsWith("filter.") && !has(values(p, e.getKey().substring(7)), e.getValue())) return false;
        }
        return !query.containsKey("q") || hasWords(p, query.get("q"));
    }

    static boolean hasWords(Product p, String text) {
        String all = (p.title + " " + p.vendor + " " + p.product_type + " " + p.tags).toLowerCase(Locale.ROOT);
        for (String word : text.toLowerCase(Locale.ROOT).split("\\s+")) {
            if (!all.contains(word)) return false;
        }
        return true;
    }

    /** The product's values of a field: collection_id (ids and handles), tags, brand, product_type, or an option. */
    static List<String> values(Product p, String field) throws IOException {
        List<String> values = new ArrayList<>();
        if (field.equals("collection_id")) {
            for (Collection c : catalog().collections) {
                if (c.product_ids.contains(p.id)) values.addAll(Arrays.asList("" + c.id, c.handle));
            }
        } else if (field.equals("tags")) {
            values.addAll(Arrays.asList(p.tags.split(", ")));
        } else if (field.equals("brand")) {
            values.add(p.vendor);
        } else if (field.equals("product_type")) {
            values.add(p.product_type);
        } else {
            for (Option o : p.options) {
                if (o.name.equalsIgnoreCase(field)) values.addAll(o.values);
            }
        }
        return values;
    }

    static Set<String> links(Product p) throws IOException {
        Set<String> links = new HashSet<>();
        for (String tag : values(p, "tags")) links.add("tag " + tag);
        for (Collection c : catalog().collections) {
            if (c.product_ids.contains(p.id)) links.add("collection " + c.id);
        }
        return links;
    }

    static Map<String, Object> result(Product p) {
        List<String> compareAt = new ArrayList<>();
        for (Variant v : p.variants) {
            if (v.compare_at_price != null) compareAt.add(v.compare_at_price);
        }
        String badge = null;
        for (String b : new String[]{"sale", "preview", "new"}) {
            if (badge == null && Arrays.asList(p.tags.split(", ")).contains(b)) badge = b;
        }
        return map("product_id", "" + p.id, "name", p.title, "handle", p.handle, "price", p.variants.get(0).price,
                "image", image(p), "variant_compare_at_price", compareAt, "badge", badge);
    }

    /**
     * Each facet with the values, and how many products have each, among the hits of every filter
     * but the facet's own (picking a value replaces that filter's value).
     */
    static List<Object> facets(Map<String, String> query) throws IOException {
        List<Object> facets = new ArrayList<>();
        for (String[] facet : FACETS) {
            Map<String, String> others = new HashMap<>(query);
            others.remove("filter." + facet[0]);
            Map<String, Integer> counts = new TreeMap<>();
            for (Product p : hits(others)) {
                for (String v : new LinkedHashSet<>(values(p, facet[0]))) {
                    counts.put(v, counts.containsKey(v) ? counts.get(v) + 1 : 1);
                }
            }
            List<Object> values = new ArrayList<>();
            for (Map.Entry<String, Integer> e : counts.entrySet()) {
                values.add(map("value", e.getKey(), "label", e.getKey(), "count", e.getValue(),
                        "active", e.getKey().equalsIgnoreCase(query.get("filter." + facet[0]))));
            }
            if (!values.isEmpty()) facets.add(map("field", facet[0], "label", facet[1], "values", values));
        }
        return facets;
    }

    static boolean has(List<String> values, String value) {
        for (String v : values) {
            if (v.equalsIgnoreCase(value)) return true;
        }
        return false;
    }

    static String image(Product p) {
        return p.image == null ? "" : p.image.src;
    }

    static void checkSite(String site) {
        if (!SITE.equals(site)) throw new Failure(HttpURLConnection.HTTP_NOT_FOUND, "Unknown site id: " + site);
    }

    /** A whole number of at least 1, fallback when absent. */
    static int number(String value, int fallback) {
        try {
            int n = value == null ? fallback : Integer.parseInt(value);
            if (n > 0) return n;
        } catch (NumberFormatException e) {
            // answered below
        }
        throw new Failure(HttpURLConnection.HTTP_BAD_REQUEST, "Not a page number: " + value);
    }

    static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    static Map<String, String> query(String raw) throws IOException {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }

    static synchronized Catalog catalog() throws IOException {
        if (sCatalog == null) {
            try (Reader in = new InputStreamReader(new FileInputStream(new File(StandInServer.DATA, "catalog.json")),
                    StandardCharsets.UTF_8)) {
                sCatalog = GSON.fromJson(in, Catalog.class);
            }
        }
        return sCatalog;
    }
}
