/*
 * Stand-in for the account server (Config's dorlarel endpoint, /account/) and the loyalty
 * service's customer look-up (/loyaltylion/). Users start from stubs/data/users.json and are kept
 * in memory with what the app changes; errors are non-2xx with {"error":{"message":...}}.
 */
package com.dorlarel.standin;

import com.dorlarel.dorlarel.Config.Config;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

class AccountApi {
    private static final Gson GSON = new Gson();
    private static final String PREFIX = "/account/users/";
    private static final Map<String, byte[]> AVATARS = new HashMap<>();
    private static JsonArray sUsers;
    private static JsonArray sCustomers;

    static void register(HttpServer server) throws IOException {
        sUsers = read("users.json").getAsJsonArray("users");
        AVATARS.clear();
        sCustomers = read("loyalty.json").getAsJsonArray("customers");
        server.createContext(PREFIX, ACCOUNT);
        server.createContext("/loyaltylion/customers", LOYALTY);
    }

    static JsonObject read(String name) throws IOException {
        try (Reader reader = new FileReader(new File(StandInServer.DATA, name))) {
            return GSON.fromJson(reader, JsonObject.class);
        }
    }

    private static final HttpHandler ACCOUNT = new HttpHandler() {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String[] path = exchange.getRequestURI().getPath().substring(PREFIX.length()).split("/");
            if ("GET".equals(exchange.getRequestMethod())) {
                byte[] avatar = path.length == 2 && "avatar".equals(path[1]) ? AVATARS.get(path[0]) : null;
                if (avatar == null) error(exchange, HttpURLConnection.HTTP_NOT_FOUND, "Not found.");
                else StandInServer.send(exchange, HttpURLConnection.HTTP_OK, "image/jpeg", avatar);
                return;
            }
            Map<String, String> form = form(new String(body(exchange), StandardCharsets.UTF_8));
            if (!Config.getDorlaRelApiKey().equals(form.get("api_key"))) {
                error(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, "Invalid API key.");
            } else if (path.length == 2 && "avatar".equals(path[1])) {
                avatar(exchange, path[0], form.get("avatar"));
            } else if ("login".equals(path[0])) {
                JsonObject user = find(form.get("username"));
                if (user == null || !sha256(form.get("password")).equals(user.get("password_sha256").getAsString())) {
                    error(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, "Invalid username or password.");
                } else {
                    reply(exchange, "You have been successfully logged in.", user);
                }
            } else if ("facebook_login".equals(path[0])) {
                facebook(exchange, form.get("facebook_id"), form.get("access_token"));
            } else if ("register".equals(path[0])) {
                register(exchange, form);
            } else if ("forgot_password".equals(path[0])) {
                JsonObject user = find(form.get("username"));
                if (user == null) error(exchange, HttpURLConnection.HTTP_NOT_FOUND, "No account found for that email or username.");
                else reply(exchange, "Password reset instructions were sent to " + user.get("email").getAsString() + ".", user);
            } else {
                error(exchange, HttpURLConnection.HTTP_NOT_FOUND, "Not found.");
            }
        }
    };

    private static void facebook(HttpExchange exchange, String facebookId, String token) throws IOException {
        if (empty(facebookId) || empty(token)) {
            error(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "A Facebook user id and token are required.");
            return;
        }
        for (JsonElement element : sUsers) {
            JsonObject user = element.getAsJsonObject();
            JsonObject connections = user.getAsJsonObject("connections");
            JsonObject facebook = connections == null ? null : connections.getAsJsonObject("facebook");
            if (facebook != null && facebookId.equals(facebook.get("connection_id").getAsString())) {
                facebook.addProperty("token", token);
                reply(exchange, "You have been successfully logged in.", user);
                return;
            }
        }
        error(exchange, HttpURLConnection.HTTP_NOT_FOUND, "No account is linked to this Facebook user.");
    }

    private static void register(HttpExchange exchange, Map<String, String> form) throws IOException {
        String userName = form.get("username"), email = form.get("email"), password = form.get("password");
        String dob = form.get("dob") == null ? "" : form.get("dob");
        String problem = null;
        if (userName == null || !userName.matches("[A-Za-z0-9_.]{3,30}")) {
            problem = "A username is 3 to 30 letters, digits, '.' or '_'.";
        } else if (email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            problem = "Please enter a valid email address.";
        } else if (password == null || password.length() < 6) {
            problem = "The password must have at least 6 characters.";
        } else if (empty(form.get("firstname")) || empty(form.get("lastname"))) {
            problem = "Please enter your first and last name.";
        } else if (!dob.isEmpty() && !adult(dob)) {
            problem = "You must be 18 or older.";
        }
        if (problem != null) {
            error(exchange, HttpURLConnection.HTTP_BAD_REQUEST, problem);
        } else if (find(userName) != null) {
            error(exchange, HttpURLConnection.HTTP_CONFLICT, "That username is already taken.");
        } else if (find(email) != null) {
            error(exchange, HttpURLConnection.HTTP_CONFLICT, "An account with that email already exists.");
        } else {
            JsonObject user = new JsonObject();
            user.addProperty("id", 1000 + sUsers.size());
            user.addProperty("username", userName);
            user.addProperty("email", email);
            user.addProperty("password_sha256", sha256(password));
            user.addProperty("firstname", form.get("firstname"));
            user.addProperty("lastname", form.get("lastname"));
            user.addProperty("dob", dob);
            user.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
            user.add("avatar", new JsonObject());
            user.getAsJsonObject("avatar").addProperty("url", Config.getServerUrl() + "img/avatar-default.png");
            user.add("connections", new JsonObject());
            user.add("shopify", new JsonObject());
            user.getAsJsonObject("shopify").add("addresses", new JsonArray());
            sUsers.add(user);
            reply(exchange, "Your account was created successfully.", user);
        }
    }

    /** Stores a "data:image/...;base64," avatar and points the user's avatar URL at it. */
    private static void avatar(HttpExchange exchange, String userName, String dataUri) throws IOException {
        JsonObject user = find(userName);
        int comma = dataUri == null ? -1 : dataUri.indexOf(";base64,");
        byte[] image = null;
        try {
            if (comma > 0 && dataUri.startsWith("data:image/")) image = Base64.getMimeDecoder().decode(dataUri.substring(comma + 8));
        } catch (IllegalArgumentException e) {
            image = null;
        }
        if (user == null) {
            error(exchange, HttpURLConnection.HTTP_NOT_FOUND, "No such user.");
        } else if (image == null || image.length == 0) {
            error(exchange, HttpURLConnection.HTTP_BAD_REQUEST, "The avatar must be a base64 image.");
        } else {
            String name = user.get("username").getAsString();
            AVATARS.put(name, image);
            // A new URL each time, so that image caches load the new avatar.
            user.getAsJsonObject("avatar").addProperty("url",
                    Config.getServerUrl() + PREFIX.substring(1) + name + "/avatar?v=" + System.currentTimeMillis());
            reply(exchange, "Your avatar was updated.", user);
        }
    }

    private static boolean adult(String dob) {
        SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        format.setLenient(false);
        try {
            Calendar eighteen = Calendar.getInstance();
            eighteen.setTime(format.parse(dob));
            eighteen.add(Calendar.YEAR, 18);
            return !eighteen.after(Calendar.getInstance());
        } catch (ParseException e) {
            return false;
        }
    }

    /** The user with this user name or email, ignoring case. */
    private static JsonObject find(String name) {
        for (JsonElement element : sUsers) {
            JsonObject user = element.getAsJsonObject();
            if (user.get("username").getAsString().equalsIgnoreCase(name) || user.get("email").getAsString().equalsIgnoreCase(name)) {
                return user;
            }
        }
        return null;
    }

    private static final HttpHandler LOYALTY = new HttpHandler() {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String expected = "Basic " + Base64.getEncoder().encodeToString(
                    (Config.getLoyaltyLionToken() + ":" + Config.getLoyaltyLionSecret()).getBytes(StandardCharsets.UTF_8));
            if (!expected.equals(exchange.getRequestHeaders().getFirst("Authorization"))) {
                error(exchange, HttpURLConnection.HTTP_UNAUTHORIZED, "Unauthorized.");
                return;
            }
            String email = form(exchange.getRequestURI().getRawQuery()).get("email");
            JsonArray customers = new JsonArray();
            for (JsonElement customer : sCustomers) {
                if (email == null || email.equalsIgnoreCase(customer.getAsJsonObject().get("email").getAsString())) customers.add(customer);
            }
            JsonObject reply = new JsonObject();
            reply.add("customers", customers);
            json(exchange, HttpURLConnection.HTTP_OK, reply);
        }
    };

    /** {"data":{"message":..., "user":...}} with the user as the app sees it (no password). */
    private static void reply(HttpExchange exchange, String message, JsonObject user) throws IOException {
        JsonObject shown = user.deepCopy();
        shown.remove("password_sha256");
        JsonObject data = new JsonObject();
        data.addProperty("message", message);
        data.add("user", shown);
        JsonObject reply = new JsonObject();
        reply.add("data", data);
        json(exchange, HttpURLConnection.HTTP_OK, reply);
    }

    static void error(HttpExchange exchange, int status, String message) throws IOException {
        JsonObject error = new JsonObject();
        error.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("error", error);
        json(exchange, status, reply);
    }

    static void json(HttpExchange exchange, int status, JsonElement reply) throws IOException {
        StandInServer.send(exchange, status, "application/json", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
    }

    static byte[] body(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try (InputStream in = exchange.getRequestBody()) {
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    /** Decodes a form body or query string. */
    static Map<String, String> form(String encoded) throws IOException {
        Map<String, String> fields = new HashMap<>();
        if (encoded == null) return fields;
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }

    static String hex(String algorithm, String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        return text == null ? "" : hex("SHA-256", text);
    }

    private static boolean empty(String text) {
        return text == null || text.trim().isEmpty();
    }
}
