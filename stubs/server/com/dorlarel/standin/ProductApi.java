/*
 * Stand-in for the store's own product API (products/<handle>.json over the catalog in
 * stubs/data) and for the back-in-stock service (subscriptions kept in memory).
 */
package com.dorlarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

class ProductApi {
    /** Variant id -> the emails waiting for it. */
    static final Map<String, Set<String>> SUBSCRIPTIONS = new HashMap<>();

    static void register(HttpServer server) {
        server.createContext("/store/products/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/store/products/".length());
                JsonObject product = name.endsWith(".json") ? product("handle", name.substring(0, name.length() - 5)) : null;
                if (product == null) {
                    json(exchange, 404, "{\"errors\":\"Not Found\"}");
                } else {
                    JsonObject answer = new JsonObject();
                    answer.add("product", product);
                    json(exchange, 200, answer.toString());
                }
            }
        });
        server.createContext("/app.backinstock.org/stock_notification/create.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = form(exchange);
                String email = form.get("email"), variantId = form.get("variant_id");
                JsonObject product = product("id", form.get("product_id"));
                JsonObject errors = new JsonObject();
                if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) error(errors, "email", "is invalid");
                if (product == null) error(errors, "product_id", "is not a product of the store");
                else if (!hasVariant(product, variantId)) error(errors, "variant_id", "is not a variant of the product");
                JsonObject answer = new JsonObject();
                if (errors.size() > 0) {
                    answer.addProperty("status", "Error");
                    answer.add("errors", errors);
                    json(exchange, 422, answer.toString());
                    return;
                }
                synchronized (SUBSCRIPTIONS) {
                    if (!SUBSCRIPTIONS.containsKey(variantId)) SUBSCRIPTIONS.put(variantId, new LinkedHashSet<String>());
                    SUBSCRIPTIONS.get(variantId).add(email);
                }
                answer.addProperty("status", "OK");
                answer.addProperty("message", "We will email " + email + " when " + product.get("title").getAsString() + " is back in stock.");
                json(exchange, 200, answer.toString());
            }
        });
    }

    /** The catalog's product whose key has that value, or null. */
    static JsonObject product(String key, String value) throws IOException {
        try (Reader reader = new InputStreamReader(new FileInputStream(new File(StandInServer.DATA, "catalog.json")), StandardCharsets.UTF_8)) {
            for (JsonElement p : new JsonParser().parse(reader).getAsJsonObject().getAsJsonArray("products")) {
                if (p.getAsJsonObject().get(key).getAsString().equals(value)) return p.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean hasVariant(JsonObject product, String variantId) {
        for (JsonElement v : product.getAsJsonArray("variants")) {
            if (v.getAsJsonObject().get("id").getAsString().equals(variantId)) return true;
        }
        return false;
    }

    private static void error(JsonObject errors, String field, String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        errors.add(field, messages);
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : new String(readAll(exchange), StandardCharsets.UTF_8).split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return form;
    }

    private static byte[] readAll(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private static void json(HttpExchange exchange, int status, String body) throws IOException {
        StandInServer.send(exchange, status, "application/json", body.getBytes(StandardCharsets.UTF_8));
    }
}
