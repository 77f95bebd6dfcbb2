package com.daltedex.touchpal.ai.network.server;

import static com.daltedex.stub.LocalHttp.parameter;
import static com.daltedex.stub.LocalHttp.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stands in for the assistant's remote card search service, which can't be reached here. A small
 * HTTP server on 127.0.0.1 and an ephemeral port answering GET /cards/search?q=... with JSON built
 * from the query: a "calc" card with the value of an arithmetic query (e.g. "12*3+4"), a "weather"
 * card for a query naming the weather (its figures computed from the place) with the weather
 * intent (the city, "NULL" when none is named, and the day: 1 for "tomorrow"), and always a
 * "search" card for the query, whose url is this server's results page for it (GET
 * /cards/page?q=..., an HTML page naming the query); an opening line naming the query, and
 * shortcut tiles from its words. A request without q gets 400. Tests and the start driver start
 * it and set the system property ai.cardsearch.url to url().
 */
public class CardSearchServer implements Closeable {
    private final HttpServer server;

    public CardSearchServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/cards/search", this::handle);
        server.createContext("/cards/page", this::page);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/cards/search";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = parameter(exchange.getRequestURI().getRawQuery(), "q");
        int status = 200;
        String json;
        if (query == null || query.trim().isEmpty()) {
            status = 400;
            json = "{\"error\":\"q is required\"}";
        } else {
            json = answer(query.trim(), url().replace("/cards/search", "/cards/page"));
        }
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        send(exchange, status, "application/json; charset=UTF-8", body);
    }

    /** The results page of a search card: the query, HTML-escaped. */
    private void page(HttpExchange exchange) throws IOException {
        String query = parameter(exchange.getRequestURI().getRawQuery(), "q");
        String text = String.valueOf(query).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
        byte[] body = ("<html><head><title>" + text + "</title></head><body><h1>" + text + "</h1><p>Search results for \""
                + text + "\"</p></body></html>").getBytes(StandardCharsets.UTF_8);
        send(exchange, 200, "text/html; charset=UTF-8", body);
    }

    static String answer(String query, String page) throws IOException {
        StringBuilder cards = new StringBuilder();
        Long value = calculate(query);
        if (value != null) {
            cards.append(card("calc", query + " =", String.valueOf(value), null, null)).append(',');
        }
        String lower = query.toLowerCase(Locale.US);
        String intents = "";
        if (lower.contains("weather")) {
            String place = lower.replace("weather", "").replace(" in ", " ").trim();
            if (place.isEmpty()) {
                place = "here";
            }
            int seed = Math.abs(place.hashCode());
            cards.append(card("weather", "Weather " + place, (seed % 35) + "°C, humidity " + (30 + seed % 60) + "%",
                    "It is " + (seed % 35) + "°C " + place, null)).append(',');
            int day = lower.contains("tomorrow") ? 1 : 0;
            String city = place.replace("tomorrow", "").trim();
            intents = ",\"intents\":{\"id\":\"weather:" + escape(lower) + "\",\"city\":\""
                    + (city.isEmpty() || city.equals("here") ? "NULL" : escape(city))
                    + "\",\"regionCode\":\"NULL\",\"country\":\"\",\"day\":{\"value\":\"" + day + "\"}}";
        }
        cards.append(card("search", query, "Search results for \"" + query + "\"", null,
                page + "?q=" + URLEncoder.encode(query, "UTF-8")));
        StringBuilder shortCuts = new StringBuilder();
        for (String word : query.split("\\s+")) {
            if (shortCuts.length() > 0) {
                shortCuts.append(',');
            }
            shortCuts.append("{\"content\":\"").append(escape(word)).append("\",\"action\":\"SEARCH\"}");
        }
        shortCuts.append(",{\"content\":\"").append(escape(query)).append(" GIFs\",\"action\":\"GIF\"}");
        return "{\"opening\":\"Here is what I found for " + escape(query) + "\",\"cards\":[" + cards
                + "],\"shortcuts\":[" + shortCuts + "]" + intents + "}";
    }

    private static String card(String type, String title, String content, String opening, String url) {
        return "{\"type\":\"" + type + "\",\"title\":\"" + escape(title) + "\",\"content\":\"" + escape(content)
                + "\"" + (opening == null ? "" : ",\"opening\":\"" + escape(opening) + "\"")
                + (url == null ? "" : ",\"url\":\"" + escape(url) + "\"") + "}";
    }

    /** The value of a query of whole numbers joined by + - * /, left to right; null for other text. */
    static Long calculate(String query) {
        String expression = query.replace(" ", "");
        if (!expression.matches("\\d+([-+*/]\\d+)+")) {
            return null;
        }
        String[] numbers = expression.split("[-+*/]");
        String operators = expression.replaceAll("\\d", "");
        long value = Long.parseLong(numbers[0]);
        for (int i = 0; i < operators.length(); i++) {
            long next = Long.parseLong(numbers[i + 1]);
            switch (operators.charAt(i)) {
                case '+':
                    value += next;
                    break;
                case '-':
                    value -= next;
                    break;
                case '*':
                    value *= next;
                    break;
                default:
                    if (next == 0) {
                        return null;
                    }
                    value /= next;
                    break;
            }
        }
        return value;
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
