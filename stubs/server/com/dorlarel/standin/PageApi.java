/*
 * Stand-in for the shop's web pages (about us, terms, privacy, points): GET /pages/<name> answers
 * stubs/data/pages/<name>.html, 404 for a page that is not there.
 */
package com.dorlarel.standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Page names must be word characters or hyphens only, so a name holding a slash or dot gets the
 * same 404 as a page with no file.
 */
class PageApi {
    private static final String PREFIX = "/pages/";

    static void register(HttpServer server) {
        server.createContext(PREFIX, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
                File page = new File(new File(StandInServer.DATA, "pages"), name + ".html");
                if (!name.matches("[\\w-]+") || !page.isFile()) {
                    StandInServer.send(exchange, HttpURLConnection.HTTP_NOT_FOUND, "text/plain", "Not found.".getBytes(StandardCharsets.UTF_8));
                } else {
                    StandInServer.send(exchange, HttpURLConnection.HTTP_OK, "text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
                }
            }
        });
    }
}
