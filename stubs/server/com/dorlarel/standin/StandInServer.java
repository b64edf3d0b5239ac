/*
 * Stand-in server: answers on this machine, over HTTP, for every outside server the app calls
 * (payload, store and back-in-stock, search, account and loyalty, photo map, shop pages). Data
 * lives in stubs/data.
 * Tests and the start command run it in-process on the port of the app's settings (Config).
 */
package com.dorlarel.standin;

import com.dorlarel.dorlarel.Config.Config;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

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
        httpServer.createContext("/img/", IMAGES);
        ProductApi.register(httpServer);
        SearchApi.register(httpServer);
        AccountApi.register(httpServer);
        PhotoApi.register(httpServer);
        PageApi.register(httpServer);
        httpServer.start();
        sServer = httpServer;
    }

    public static synchronized void stop() {
        if (sServer != null) {
            sServer.stop(0);
            sServer = null;
        }
    }

    /**
     * The images the data names: a small PNG of one plain colour, made from the file's name, so
     * that different images look different.
     */
    static final HttpHandler IMAGES = new HttpHandler() {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String name = exchange.getRequestURI().getPath().substring("/img/".length());
            BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = image.createGraphics();
            graphics.setColor(new Color(Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f)));
            graphics.fillRect(0, 0, 64, 64);
            graphics.dispose();
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            send(exchange, HttpURLConnection.HTTP_OK, "image/png", png.toByteArray());
        }
    };

    /** Answers GET with a data file as it stands. */
    static HttpHandler file(final String name, final String type) {
        return new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!"GET".equals(exchange.getRequestMethod())) {
                    send(exchange, HttpURLConnection.HTTP_BAD_METHOD, "text/plain", "GET only".getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, HttpURLConnection.HTTP_OK, type, Files.readAllBytes(new File(DATA, name).toPath()));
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
