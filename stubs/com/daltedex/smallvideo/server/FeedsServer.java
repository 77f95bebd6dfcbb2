package com.daltedex.smallvideo.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the small-video feed API and its short-link service, which can't be reached here.
 * It listens on 127.0.0.1 at an ephemeral port and answers from a data file of feed items by
 * channel ({"channels": {"343": [cts, ...]}}):
 * <ul>
 * <li>GET /news?channel_id=&amp;ctn=&amp;offset=&amp;s= : the page of ctn items from offset (or
 * from the cursor s of the last page) as NewsResponse JSON; every news block carries the cursor s
 * of the page after it and its page number pn. Past the end the news list is empty.</li>
 * <li>GET /short?url= : a short link for url, {"short_url", "long_url"}; the same url keeps its
 * link. GET /s/{id} redirects to the long url.</li>
 * <li>GET /thumb/{id}.png : a small placeholder cover, coloured from the id.</li>
 * <li>GET /video/{id}.mp4 : a placeholder clip, 32 KiB of bytes drawn from the id (no real
 * video: playing is the native player's, which is not part of this build).</li>
 * </ul>
 * Paths in the data file are answered as absolute URLs of this server.
 */
public class FeedsServer {

    private final HttpServer server;
    private final JsonObject channels;
    private final Map<String, String> shortLinks = new LinkedHashMap<>();
    private final Map<String, String> shortIds = new HashMap<>();

    private FeedsServer(JsonObject channels) throws IOException {
        this.channels = channels;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts a server answering from the data file. */
    public static FeedsServer start(File dataFile) throws IOException {
        try (Reader reader = new InputStreamReader(Files.newInputStream(dataFile.toPath()), StandardCharsets.UTF_8)) {
            return new FeedsServer(new JsonParser().parse(reader).getAsJsonObject().getAsJsonObject("channels"));
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** The feed API's address, as the app's loaders take it. */
    public String feedsUrl() {
        return baseUrl() + "/news";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        Map<String, String> query = parseQuery(uri.getRawQuery());
        String path = uri.getPath();
        try {
            if (path.equals("/news")) {
                send(exchange, 200, "application/json", news(query).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/short") && query.containsKey("url")) {
                send(exchange, 200, "application/json", shortLink(query.get("url")).getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/s/") && shortLinks.containsKey(path.substring(3))) {
                exchange.getResponseHeaders().add("Location", shortLinks.get(path.substring(3)));
                send(exchange, 302, "text/plain", new byte[0]);
            } else if (path.startsWith("/video/") && path.endsWith(".mp4")) {
                send(exchange, 200, "video/mp4", clip(path.substring(7, path.length() - 4)));
            } else if (path.startsWith("/thumb/") && path.endsWith(".png")) {
                send(exchange, 200, "image/png", thumb(path.substring(7, path.length() - 4)));
            } else {
                send(exchange, 404, "text/plain", new byte[0]);
            }
        } catch (RuntimeException e) {
            send(exchange, 400, "text/plain", String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String news(Map<String, String> query) {
        JsonArray items = channels.getAsJsonArray(query.getOrDefault("channel_id", ""));
        int count = Integer.parseInt(query.getOrDefault("ctn", "12"));
        String cursor = query.get("s");
        int offset = Integer.parseInt(cursor != null && !cursor.isEmpty() ? cursor : query.getOrDefault("offset", "0"));
        JsonArray page = new JsonArray();
        for (int i = offset; items != null && i < items.size() && i < offset + count; i++) {
            page.add(absolute(items.get(i).deepCopy()));
        }
        JsonArray news = new JsonArray();
        if (page.size() > 0) {
            JsonObject block = new JsonObject();
            block.addProperty("tu", query.getOrDefault("channel_id", ""));
            block.addProperty("s", String.valueOf(offset + page.size()));
            block.addProperty("pn", String.valueOf(offset / Math.max(count, 1) + 1));
            block.addProperty("ctn", page.size());
            block.add("cts", page);
            news.add(block);
        }
        JsonObject response = new JsonObject();
        response.add("news", news);
        return new Gson().toJson(response);
    }

    /** Turns the data file's paths ("/thumb/1.png") into URLs of this server. */
    private JsonElement absolute(JsonElement element) {
        if (element.isJsonObject()) {
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                JsonElement value = entry.getValue();
                if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                        && value.getAsString().startsWith("/")) {
                    entry.setValue(new com.google.gson.JsonPrimitive(baseUrl() + value.getAsString()));
                } else {
                    absolute(value);
                }
            }
        } else if (element.isJsonArray()) {
            for (JsonElement child : element.getAsJsonArray()) {
                absolute(child);
            }
        }
        return element;
    }

    private synchronized String shortLink(String url) {
        String id = shortIds.get(url);
        if (id == null) {
            id = Integer.toString(shortLinks.size() + 1, 36);
            shortIds.put(url, id);
            shortLinks.put(id, url);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("short_url", baseUrl() + "/s/" + id);
        answer.addProperty("long_url", url);
        return new Gson().toJson(answer);
    }

    private static byte[] clip(String id) {
        byte[] clip = new byte[32 * 1024];
        new java.util.Random(id.hashCode()).nextBytes(clip);
        return clip;
    }

    private static byte[] thumb(String id) throws IOException {
        BufferedImage image = new BufferedImage(9, 16, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
        for (int x = 0; x < image.getWidth(); x++) {
            for (int y = 0; y < image.getHeight(); y++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static Map<String, String> parseQuery(String rawQuery) throws IOException {
        Map<String, String> query = new HashMap<>();
        if (rawQuery == null) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0) {
                query.put(URLDecoder.decode(pair.substring(0, equals), "UTF-8"),
                        URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return query;
    }

    private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
