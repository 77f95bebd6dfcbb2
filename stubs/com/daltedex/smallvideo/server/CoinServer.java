package com.daltedex.smallvideo.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the coin service the reward panel exchanges its boxes at, which can't be reached
 * here. It listens on 127.0.0.1 at an ephemeral port and keeps one account:
 * POST /exchange?count=&amp;color= turns count boxes into coins (10 a box) and answers
 * {"result_code":2000,"coins":total}. Result codes: 4202 once a day's exchanges would pass
 * {@value #DAILY_BOX_LIMIT} boxes, 4212 for an exchange within a second of the last one, 4000 for
 * a count below 1.
 */
public class CoinServer {

    public static final int DAILY_BOX_LIMIT = 10;

    private static final int COINS_PER_BOX = 10;

    private final HttpServer server;
    private int coins;
    private int boxesToday;
    private long lastExchange;

    private CoinServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/exchange", this::exchange);
        server.start();
    }

    public static CoinServer start() throws IOException {
        return new CoinServer();
    }

    public String exchangeUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/exchange";
    }

    public synchronized int coins() {
        return coins;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized String answer(int count) {
        long now = System.currentTimeMillis();
        if (count < 1) {
            return "{\"result_code\":4000}";
        }
        if (now - lastExchange < 1000) {
            return "{\"result_code\":4212}";
        }
        if (boxesToday + count > DAILY_BOX_LIMIT) {
            return "{\"result_code\":4202}";
        }
        lastExchange = now;
        boxesToday += count;
        coins += count * COINS_PER_BOX;
        return "{\"result_code\":2000,\"coins\":" + coins + "}";
    }

    private void exchange(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        int count;
        try {
            count = Integer.parseInt(query.getOrDefault("count", "0"));
        } catch (NumberFormatException e) {
            count = 0;
        }
        byte[] body = ("POST".equals(exchange.getRequestMethod()) ? answer(count) : "{\"result_code\":4050}")
                .getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
