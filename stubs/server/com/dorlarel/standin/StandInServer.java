/*
 * Stand-in server: answers on this machine, over HTTP, for every outside server the app calls
 * (the payload server first; the other issues add their endpoints). Data lives in stubs/data.
 * Tests and the start command run it in-process on the port of the app's settings (Config).
 */
package com.dorlarel.standin;

import com.dorlarel.dorlarel.Config.Config;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class StandInServer {
    /** The folder of the data files, stubs/data under the project's root. */
    public static final File DATA = new File("stubs/data");

    private static HttpServer sServer;

    /**
     * Starts the server on the port of Config.getServerUrl(); later calls, and calls while the port
     * is already served, do nothing.
     */
    public static synchronized void start() throws IOException {
        if (sServer != null) return;
        URI server = URI.create(Config.getServerUrl());
        HttpServer httpServer;
        try {
            httpServer = HttpServer.create(new InetSocketAddress(server.getHost(), server.getPort()), 0);
        } catch (BindException e) {
            return; // already served, by this server started from another class loader
        }
        httpServer.createContext("/payload/payload.json", file("payload.json", "application/json"));
        httpServer.start();
        sServer = httpServer;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /** Answers GET with a data file as it stands. */
    static HttpHandler file(final String name, final String type) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"GET".equals(exchange.getRequestMethod())) {
                    send(exchange, 405, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 200, type, Files.readAllBytes(new File(DATA, name).toPath()));
                }
            }
        };
    }

    static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
