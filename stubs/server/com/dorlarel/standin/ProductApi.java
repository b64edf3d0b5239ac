/*
 * Stand-in for the store's own product API (products/<handle>.json over the catalog in
 * stubs/data) and for the back-in-stock service (subscriptions kept in memory).
 */
package com.dorlarel.standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The product route answers only names ending in .json whose handle is in the catalog; any other
 * name gets a 404 with errors "Not Found". A back-in-stock request is checked for the email's
 * shape, the product id, and that the variant belongs to that product. Any failed check answers
 * 422 with each field's messages. Otherwise the email joins the variant's set under a lock, and a
 * repeated email is ignored.
 */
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
                    JsonObject answer = new JsonObject();
                    answer.addProperty("errors", "Not Found");
                    AccountApi.json(exchange, HttpURLConnection.HTTP_NOT_FOUND, answer);
                } else {
                    JsonObject answer = new JsonObject();
                    answer.add("product", product);
                    AccountApi.json(exchange, HttpURLConnection.HTTP_OK, answer);
                }
            }
        });
        server.createContext("/app.backinstock.org/stock_notification/create.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Map<String, String> form = AccountApi.form(new String(AccountApi.body(exchange), StandardCharsets.UTF_8));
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
                    AccountApi.json(exchange, 422, answer);
                    return;
                }
                synchronized (SUBSCRIPTIONS) {
                    if (!SUBSCRIPTIONS.containsKey(variantId)) SUBSCRIPTIONS.put(variantId, new LinkedHashSet<String>());
                    SUBSCRIPTIONS.get(variantId).add(email);
                }
                answer.addProperty("status", "OK");
                answer.addProperty("message", "We will email " + email + " when " + product.get("title").getAsString() + " is back in stock.");
                AccountApi.json(exchange, HttpURLConnection.HTTP_OK, answer);
            }
        });
    }

    /** The catalog's product whose key has that value, or null. */
    static JsonObject product(String key, String value) throws IOException {
        for (JsonElement p : AccountApi.read("catalog.json").getAsJsonArray("products")) {
            if (p.getAsJsonObject().get(key).getAsString().equals(value)) return p.getAsJsonObject();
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
}
