package com.daltedex.touchpal.ai.network.server;

import static com.daltedex.stub.LocalHttp.parameter;
import static com.daltedex.stub.LocalHttp.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stands in for the remote weather service the weather card asks (places, current conditions,
 * daily forecasts), which can't be reached here. A small HTTP server on 127.0.0.1 and an ephemeral
 * port; every answer is computed from the request: a place's key is its name in lower case, its
 * name is capitalised, and its temperatures and weather follow from the key and the day. Paths:
 * locations/search?q=NAME (a one-place list, empty for a blank name), locations/geoposition?q=LAT,LON
 * (a place named after the rounded position), currentconditions/KEY, forecasts/daily/5day/KEY.
 * Tests and the start driver start it and set the system property ai.weather.url to url().
 */
public class WeatherServer implements Closeable {
    private static final String[] PHRASES = {"Sunny", "Cloudy", "Rain", "Showers", "Snow", "Windy"};
    private final HttpServer server;

    public WeatherServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String q = parameter(exchange.getRequestURI().getRawQuery(), "q");
        String json = null;
        if (path.equals("/locations/search") && q != null) {
            String key = q.trim().toLowerCase(Locale.US);
            json = key.isEmpty() ? "[]" : "[" + place(key) + "]";
        } else if (path.equals("/locations/geoposition") && q != null && q.contains(",")) {
            String[] position = q.split(",");
            json = place("place " + Math.round(Double.parseDouble(position[0])) + " "
                    + Math.round(Double.parseDouble(position[1])));
        } else if (path.startsWith("/currentconditions/")) {
            String key = path.substring("/currentconditions/".length());
            json = "{\"LocalizedName\":\"" + name(key) + "\",\"WeatherText\":\"" + phrase(key, 0) + "\"}";
        } else if (path.startsWith("/forecasts/daily/5day/")) {
            String key = path.substring("/forecasts/daily/5day/".length());
            StringBuilder days = new StringBuilder();
            for (int day = 0; day < 5; day++) {
                int min = Math.floorMod(key.hashCode() + day * 3, 20) - 5;
                days.append(day == 0 ? "" : ",").append("{\"Id\":").append(day + 1).append(",\"Min\":").append(min)
                        .append(",\"Max\":").append(min + 4 + day).append(",\"IconPhrase\":\"").append(phrase(key, day))
                        .append("\"}");
            }
            json = "{\"DailyForecasts\":[" + days + "]}";
        }
        byte[] body = (json == null ? "{\"error\":\"unknown request\"}" : json).getBytes(StandardCharsets.UTF_8);
        send(exchange, json == null ? 404 : 200, "application/json; charset=UTF-8", body);
    }

    private static String place(String key) {
        return "{\"Key\":\"" + key.replace("\"", "") + "\",\"LocalizedName\":\"" + name(key) + "\"}";
    }

    private static String name(String key) {
        String clean = key.replace("\"", "");
        return clean.isEmpty() ? clean : Character.toUpperCase(clean.charAt(0)) + clean.substring(1);
    }

    private static String phrase(String key, int day) {
        return PHRASES[Math.floorMod(key.hashCode() + day, PHRASES.length)];
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
