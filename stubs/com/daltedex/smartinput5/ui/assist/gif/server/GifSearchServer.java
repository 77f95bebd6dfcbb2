package com.daltedex.smartinput5.ui.assist.gif.server;

import static com.daltedex.stub.LocalHttp.parameter;
import static com.daltedex.stub.LocalHttp.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the remote GIF search service (Tenor's search API), which can't be reached here.
 * A small HTTP server on 127.0.0.1 and an ephemeral port:
 * - GET /v1/search?q=TERM&limit=N&pos=P answers {"results":[...],"next":"P+N"} with the GIFs of
 *   positions P.. of the term (each term has RESULTS_PER_TERM of them; "next" is "" at the end),
 *   each result {"id":"TERM-i","title":"TERM i","media":[{"gif":{"url":...},"tinygif":{"url":...}}]};
 *   a request without q gets 400.
 * - GET /media/ID/FORMAT.gif answers a one-pixel GIF whose colour comes from the id.
 * Tests and the start driver start it and set the system property gif.search.url to url().
 */
public class GifSearchServer implements Closeable {
    public static final int RESULTS_PER_TERM = 20;
    private final HttpServer server;

    public GifSearchServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/v1/search", this::search);
        server.createContext("/media/", this::media);
        server.start();
    }

    /** The base address the app's GIF search goes to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void search(HttpExchange exchange) throws IOException {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        String term = parameter(rawQuery, "q");
        if (term == null || term.trim().isEmpty()) {
            send(exchange, 400, "application/json", "{\"error\":\"q is required\"}".getBytes(StandardCharsets.UTF_8));
            return;
        }
        int limit = number(parameter(rawQuery, "limit"), 10);
        int pos = number(parameter(rawQuery, "pos"), 0);
        int end = Math.min(RESULTS_PER_TERM, pos + limit);
        StringBuilder json = new StringBuilder("{\"results\":[");
        for (int i = pos; i < end; i++) {
            String id = URLEncoder.encode(term.trim(), "UTF-8") + "-" + i;
            if (i > pos) {
                json.append(',');
            }
            json.append("{\"id\":\"").append(id).append("\",\"title\":\"").append(escape(term.trim())).append(' ').append(i)
                    .append("\",\"media\":[{")
                    .append("\"gif\":{\"url\":\"").append(url()).append("/media/").append(id).append("/gif.gif\"},")
                    .append("\"tinygif\":{\"url\":\"").append(url()).append("/media/").append(id).append("/tinygif.gif\"}")
                    .append("}]}");
        }
        json.append("],\"next\":\"").append(end < RESULTS_PER_TERM ? String.valueOf(end) : "").append("\"}");
        send(exchange, 200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void media(HttpExchange exchange) throws IOException {
        String[] parts = exchange.getRequestURI().getPath().split("/");
        int rgb = parts.length > 2 ? parts[2].hashCode() & 0xFFFFFF : 0;
        send(exchange, 200, "image/gif", onePixelGif(rgb));
    }

    /** A 1x1 GIF89a whose only colour is rgb. */
    private static byte[] onePixelGif(int rgb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write("GIF89a".getBytes(StandardCharsets.US_ASCII), 0, 6);
        out.write(new byte[]{1, 0, 1, 0, (byte) 0x80, 0, 0}, 0, 7);
        out.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb, 0, 0, 0}, 0, 6);
        out.write(new byte[]{0x2C, 0, 0, 0, 0, 1, 0, 1, 0, 0}, 0, 10);
        out.write(new byte[]{2, 2, 0x44, 0x01, 0, 0x3B}, 0, 6);
        return out.toByteArray();
    }

    private static int number(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Math.max(0, Integer.parseInt(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
