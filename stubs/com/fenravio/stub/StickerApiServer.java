/*
 * Stand-in for the sticker API servers (the direct, cached and v2 hosts FenravioApi names), their
 * image host and the analytics upload, and for the trending-keyword service of the search SDK: a
 * small HTTP server on 127.0.0.1 (ephemeral port) that answers from a data file (stickers.json
 * beside this file: packs, stickers, channels, trending keywords) and keeps each user's packs and
 * recent stickers while it runs. Images are solid placeholder PNG/GIF pictures drawn for the asked
 * size; videos are placeholder bytes. Point the app at it with the system property
 * fenravio.api.url = url() (read by StickerSdk) and trending.url = url() + "/trending".
 */
package com.fenravio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StickerApiServer {
    private static final int RECENT_MAX = 30;
    private static final int[] SIZES = {70, 140, 280, 560};
    private static final Pattern API = Pattern.compile("^/api(?:/v2)?/[^/]+/(.*)$");
    private static final Pattern MEDIA = Pattern.compile("^/(?:logos/)?p([0-9a-z]*)(?:_[0-9a-z]+)?(?:/wb)?/([0-9a-z]+)(?:-[A-Za-z_]+)?(\\.[a-z0-9]+)?$");

    private final JsonObject data;
    private final Map<Integer, JsonObject> stickers = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> packs = new LinkedHashMap<>();
    private final Map<String, List<JsonObject>> userPacks = new HashMap<>();
    private final Map<String, List<Integer>> recents = new HashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final List<JsonObject> events = new CopyOnWriteArrayList<>();
    private int nextUserPackId = 1;
    private ServerSocket socket;

    public StickerApiServer(File dataFile) throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement sticker : data.getAsJsonArray("stickers")) {
            stickers.put(sticker.getAsJsonObject().get("id").getAsInt(), sticker.getAsJsonObject());
        }
        for (JsonElement pack : data.getAsJsonArray("packs")) {
            packs.put(pack.getAsJsonObject().get("id").getAsInt(), pack.getAsJsonObject());
        }
    }

    /** The data file shipped beside this class, from the project's folder. */
    public static File defaultDataFile() {
        return new File("stubs/com/fenravio/stub/stickers.json");
    }

    public StickerApiServer start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread acceptor = new Thread(() -> {
            while (!socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread worker = new Thread(() -> serve(client), "sticker-api-client");
                    worker.setDaemon(true);
                    worker.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "sticker-api");
        acceptor.setDaemon(true);
        acceptor.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    public void stop() throws IOException {
        socket.close();
    }

    /** Method and path of every request so far, e.g. "GET /api/app/sticker_packs". */
    public List<String> requests() {
        return requests;
    }

    /** Analytics events uploaded so far. */
    public List<JsonObject> events() {
        return events;
    }

    /** The sticker pack ids of a user's packs, in order. */
    public synchronized List<Integer> userPackIds(String user) {
        List<Integer> ids = new ArrayList<>();
        for (JsonObject entry : userPacks.getOrDefault(user, Collections.emptyList())) {
            ids.add(entry.getAsJsonObject("sticker_pack").get("id").getAsInt());
        }
        return ids;
    }

    private void serve(Socket client) {
        try (Socket s = client) {
            InputStream in = s.getInputStream();
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.isEmpty()) return;
            int length = 0;
            String line;
            while ((line = readLine(in)) != null && !line.isEmpty()) {
                int colon = line.indexOf(':');
                if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    length = Integer.parseInt(line.substring(colon + 1).trim());
                }
            }
            byte[] body = new byte[length];
            for (int read = 0; read < length; ) {
                int n = in.read(body, read, length - read);
                if (n < 0) break;
                read += n;
            }
            String[] parts = requestLine.split(" ");
            String target = parts[1];
            String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
            Map<String, String> query = query(target.contains("?") ? target.substring(target.indexOf('?') + 1) : "");
            requests.add(parts[0] + " " + path);
            Response response;
            try {
                response = answer(parts[0], path, query, new String(body, StandardCharsets.UTF_8));
            } catch (RuntimeException e) {
                response = Response.json(400, "{\"error\":\"" + e.getMessage() + "\"}");
            }
            OutputStream out = s.getOutputStream();
            String head = "HTTP/1.1 " + response.code + " X\r\nContent-Type: " + response.type
                    + "\r\nContent-Length: " + response.body.length + "\r\nConnection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.UTF_8));
            out.write(response.body);
            out.flush();
        } catch (IOException ignore) {
            // the client went away
        }
    }

    private synchronized Response answer(String method, String path, Map<String, String> query, String body) throws IOException {
        if (path.equals("/events") && method.equals("POST")) {
            for (JsonElement event : new JsonParser().parse(body).getAsJsonArray()) events.add(event.getAsJsonObject());
            return Response.json(200, "{}");
        }
        if (path.equals("/trending")) return trending(query);
        Matcher media = MEDIA.matcher(path);
        if (media.matches() && method.equals("GET")) return media(media);
        Matcher api = API.matcher(path);
        if (!api.matches()) return Response.json(404, "{}");
        String[] route = api.group(1).split("/");
        List<String> kinds = query.containsKey("kinds") ? Arrays.asList(query.get("kinds").split(",")) : null;
        if (route[0].equals("sticker_packs")) {
            JsonArray all = new JsonArray();
            for (int id : packs.keySet()) all.add(pack(id));
            return Response.json(200, "{\"sticker_packs\":" + page(all, query) + "}");
        }
        if (route[0].equals("stickers") && route[1].equals("popular")) {
            List<JsonObject> found = filter(kinds, null, null);
            found.sort((a, b) -> b.get("popularity").getAsInt() - a.get("popularity").getAsInt());
            return stickerList(found, query);
        }
        if (route[0].equals("channels")) {
            if (route.length == 1) return Response.json(200, "{\"channels\":" + data.get("channels") + "}");
            return stickerList(filter(kinds, Integer.parseInt(route[1]), null), query);
        }
        if (route[0].equals("emotions")) return stickerList(filter(kinds, null, route[1].toLowerCase()), query);
        if (route[0].equals("recommendations")) {
            JsonObject context = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("context");
            String input = context.has("input") ? context.get("input").getAsString().toLowerCase() : "";
            List<JsonObject> found = new ArrayList<>();
            for (String word : input.split("\\W+")) {
                if (word.isEmpty()) continue;
                for (JsonObject sticker : filter(kinds, null, word)) if (!found.contains(sticker)) found.add(sticker);
            }
            JsonArray array = new JsonArray();
            for (JsonObject sticker : found) array.add(sticker(sticker.get("id").getAsInt()));
            return Response.json(200, "{\"request_id\":\"" + Integer.toHexString(input.hashCode()) + "\",\"stickers\":" + array + "}");
        }
        if (route[0].equals("users") && route.length >= 3) {
            String user = route[1];
            if (route[2].equals("user_sticker_packs")) return userPacks(method, user, route, body);
            if (route[2].equals("stickers") && route.length == 4 && route[3].equals("recent")) return recent(method, user, kinds, body);
        }
        return Response.json(404, "{}");
    }

    private Response userPacks(String method, String user, String[] route, String body) {
        List<JsonObject> mine = userPacks.computeIfAbsent(user, k -> new ArrayList<>());
        if (method.equals("GET")) {
            JsonArray array = new JsonArray();
            for (JsonObject entry : mine) array.add(entry);
            return Response.json(200, "{\"user_sticker_packs\":" + array + "}");
        }
        if (method.equals("POST")) {
            int packId = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("user_sticker_pack").get("sticker_pack_id").getAsInt();
            if (!packs.containsKey(packId)) return Response.json(404, "{\"error\":\"no pack " + packId + "\"}");
            for (JsonObject entry : mine) {
                if (entry.getAsJsonObject("sticker_pack").get("id").getAsInt() == packId) {
                    return Response.json(200, "{\"user_sticker_pack\":" + entry + "}");
                }
            }
            JsonObject entry = new JsonObject();
            entry.addProperty("id", nextUserPackId++);
            entry.addProperty("position", mine.size());
            entry.add("sticker_pack", pack(packId));
            mine.add(entry);
            return Response.json(201, "{\"user_sticker_pack\":" + entry + "}");
        }
        if (method.equals("DELETE") && route.length == 4) {
            int id = Integer.parseInt(route[3]);
            boolean removed = mine.removeIf(entry -> entry.get("id").getAsInt() == id);
            return removed ? new Response(204, "text/plain", new byte[0]) : Response.json(404, "{}");
        }
        return Response.json(405, "{}");
    }

    private Response recent(String method, String user, List<String> kinds, String body) {
        List<Integer> ids = recents.computeIfAbsent(user, k -> new ArrayList<>());
        if (method.equals("POST")) {
            int id = new JsonParser().parse(body).getAsJsonObject().getAsJsonObject("sticker").get("id").getAsInt();
            if (!stickers.containsKey(id)) return Response.json(404, "{}");
            ids.remove(Integer.valueOf(id));
            ids.add(0, id);
            if (ids.size() > RECENT_MAX) ids.remove(ids.size() - 1);
            return Response.json(200, "{\"sticker\":" + sticker(id) + "}");
        }
        JsonArray array = new JsonArray();
        for (int id : ids) {
            if (kinds == null || kinds.contains(stickers.get(id).get("kind").getAsString())) array.add(sticker(id));
        }
        return Response.json(200, "{\"stickers\":" + array + "}");
    }

    private Response trending(Map<String, String> query) {
        JsonObject markets = data.getAsJsonObject("trending");
        String market = query.getOrDefault("market", "").toLowerCase();
        if (!markets.has(market)) return Response.json(200, "{\"keywords\":[]}");
        int count = Integer.parseInt(query.getOrDefault("count", "10"));
        JsonArray keywords = new JsonArray();
        for (JsonElement element : markets.getAsJsonArray(market)) {
            if (keywords.size() == count) break;
            JsonObject keyword = element.getAsJsonObject().deepCopy();
            keyword.addProperty("url", url() + "/search?p=" + keyword.get("text").getAsString().replace(' ', '+'));
            keywords.add(keyword);
        }
        return Response.json(200, "{\"keywords\":" + keywords + "}");
    }

    /** A placeholder picture for a sticker or logo: its size from the path, its colour from the id. */
    private Response media(Matcher media) throws IOException {
        int size = media.group(1).isEmpty() ? 70 : Integer.parseInt(media.group(1), 36);
        int id = Integer.parseInt(media.group(2), 36);
        String extension = media.group(3);
        if (".mp4".equals(extension)) {
            return new Response(200, "video/mp4", ("placeholder video " + id).getBytes(StandardCharsets.UTF_8));
        }
        JsonObject sticker = stickers.get(id);
        boolean gif = sticker != null && sticker.get("types").toString().contains("image/gif");
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((id % 12) / 12f, 0.6f, 0.9f);
        for (int x = 0; x < size; x++) for (int y = 0; y < size; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, gif ? "gif" : "png", bytes);
        return new Response(200, gif ? "image/gif" : "image/png", bytes.toByteArray());
    }

    private List<JsonObject> filter(List<String> kinds, Integer channel, String tag) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject sticker : stickers.values()) {
            if (kinds != null && !kinds.contains(sticker.get("kind").getAsString())) continue;
            if (channel != null && !(sticker.has("channels") && sticker.get("channels").toString().matches(".*\\b" + channel + "\\b.*"))) continue;
            if (tag != null && !sticker.getAsJsonArray("tags").toString().contains("\"" + tag + "\"")) continue;
            found.add(sticker);
        }
        return found;
    }

    private Response stickerList(List<JsonObject> found, Map<String, String> query) {
        JsonArray array = new JsonArray();
        for (JsonObject sticker : found) array.add(sticker(sticker.get("id").getAsInt()));
        return Response.json(200, "{\"stickers\":" + page(array, query) + "}");
    }

    /** The page asked for with page (from 1) and per_page; all of it without them. */
    private static JsonArray page(JsonArray all, Map<String, String> query) {
        if (!query.containsKey("per_page")) return all;
        int perPage = Integer.parseInt(query.get("per_page"));
        int from = (Integer.parseInt(query.getOrDefault("page", "1")) - 1) * perPage;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + perPage); i++) page.add(all.get(i));
        return page;
    }

    private JsonObject sticker(int id) {
        JsonObject source = stickers.get(id);
        JsonObject sticker = new JsonObject();
        sticker.addProperty("id", id);
        sticker.addProperty("kind", source.get("kind").getAsString());
        sticker.addProperty("provider", "stand-in");
        sticker.add("tags", source.get("tags"));
        JsonObject asset = new JsonObject();
        JsonArray sizes = new JsonArray();
        for (int size : SIZES) {
            JsonArray pair = new JsonArray();
            pair.add(size);
            pair.add(size);
            sizes.add(pair);
        }
        asset.add("sizes", sizes);
        asset.add("types", source.get("types"));
        asset.add("locales", new JsonArray());
        asset.add("mods", new JsonArray());
        sticker.add("asset", asset);
        return sticker;
    }

    private JsonObject pack(int id) {
        JsonObject source = packs.get(id);
        JsonObject pack = new JsonObject();
        for (String key : new String[]{"id", "name", "author", "description"}) pack.add(key, source.get(key));
        pack.addProperty("icon_id", id);
        JsonObject logoSizes = new JsonObject();
        for (int size : SIZES) {
            logoSizes.addProperty(size + "x" + size, "/logos/p" + (size == 70 ? "" : Integer.toString(size, 36)) + "/" + Integer.toString(id, 36));
        }
        JsonObject logo = new JsonObject();
        logo.add("sizes", logoSizes);
        pack.add("logo", logo);
        JsonArray list = new JsonArray();
        for (JsonElement stickerId : source.getAsJsonArray("stickers")) list.add(sticker(stickerId.getAsInt()));
        pack.add("stickers", list);
        return pack;
    }

    private static Map<String, String> query(String query) throws IOException {
        Map<String, String> values = new HashMap<>();
        for (String pair : query.split("&")) {
            if (pair.isEmpty()) continue;
            int equals = pair.indexOf('=');
            String key = equals < 0 ? pair : pair.substring(0, equals);
            String value = equals < 0 ? "" : pair.substring(equals + 1);
            values.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return values;
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.append((char) c);
        }
        return c == -1 && line.length() == 0 ? null : line.toString();
    }

    private static final class Response {
        final int code;
        final String type;
        final byte[] body;

        Response(int code, String type, byte[] body) {
            this.code = code;
            this.type = type;
            this.body = body;
        }

        static Response json(int code, String json) {
            return new Response(code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }
    }
}
