/*
 * Stand-in for the reward server behind the slot-machine game (HttpCmd.getUrl(), not
 * reachable here): a small HTTP server on 127.0.0.1 with an ephemeral port. POST /jackpot/reward
 * chooses, from a prize list file, the first prize the player can still win by the request (a
 * skin, font or emoji not in its installed lists; needs_login and needs_gp entries only when the
 * request says so) and the first backup entry, with their links made absolute on this server.
 * GET /image/NAME answers a 600x300 PNG in a colour made from NAME, GET /file/NAME a body made
 * from NAME, GET /callback/... 200. Each request is recorded as "METHOD path". Point the app at
 * it with the system property "jackpot.server" (HttpCmd.SERVER_PROPERTY) = url().
 */
package com.daltedex.jackpot.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.imageio.ImageIO;

public class RewardServer implements Closeable {
    /** The prize list beside this file (paths are relative to the project's folder). */
    public static final File DEFAULT_PRIZES = new File("stubs/com/daltedex/jackpot/server/prizes.json");

    private final ServerSocket mServerSocket;
    private final JsonArray mPrizes;
    private final BlockingQueue<String> mRequests = new LinkedBlockingQueue<>();

    public RewardServer(File prizeList) throws IOException {
        mPrizes = new JsonParser().parse(new String(Files.readAllBytes(prizeList.toPath()),
                StandardCharsets.UTF_8)).getAsJsonArray();
        mServerSocket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!mServerSocket.isClosed()) {
                    try {
                        final Socket socket = mServerSocket.accept();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try (Socket s = socket) {
                                    answer(s);
                                } catch (IOException e) {
                                    // the client went away
                                }
                            }
                        }, "RewardServer-answer").start();
                    } catch (IOException e) {
                        // closed
                    }
                }
            }
        }, "RewardServer");
        thread.setDaemon(true);
        thread.start();
    }

    /** This server's base URL, without a trailing slash. */
    public String url() {
        return "http://127.0.0.1:" + mServerSocket.getLocalPort();
    }

    /** The next recorded request ("METHOD path"), or null when none comes within the timeout. */
    public String takeRequest(long timeoutMillis) throws InterruptedException {
        return mRequests.poll(timeoutMillis, TimeUnit.MILLISECONDS);
    }

    private void answer(Socket socket) throws IOException {
        InputStream in = new BufferedInputStream(socket.getInputStream());
        String requestLine = readLine(in);
        if (requestLine == null) {
            return;
        }
        int contentLength = 0;
        String line;
        while ((line = readLine(in)) != null && !line.isEmpty()) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                contentLength = Integer.parseInt(line.substring(colon + 1).trim());
            }
        }
        byte[] body = new byte[contentLength];
        int read = 0;
        while (read < contentLength) {
            int n = in.read(body, read, contentLength - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        String[] parts = requestLine.split(" ");
        String method = parts[0];
        String path = parts.length > 1 ? parts[1] : "/";
        mRequests.add(method + " " + path);

        if ("POST".equals(method) && path.equals("/jackpot/reward")) {
            respond(socket, "200 OK", "application/json",
                    chooseRewards(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
        } else if ("GET".equals(method) && path.startsWith("/image/")) {
            respond(socket, "200 OK", "image/png", image(path.substring("/image/".length())));
        } else if ("GET".equals(method) && path.startsWith("/file/")) {
            String name = path.substring("/file/".length());
            StringBuilder content = new StringBuilder();
            for (int i = 0; i < 512; i++) {
                content.append(name).append(' ').append(i).append('\n');
            }
            respond(socket, "200 OK", "application/octet-stream", content.toString().getBytes(StandardCharsets.UTF_8));
        } else if ("GET".equals(method) && path.startsWith("/callback/")) {
            respond(socket, "200 OK", "text/plain", "ok".getBytes(StandardCharsets.UTF_8));
        } else {
            respond(socket, "404 Not Found", "text/plain", new byte[0]);
        }
    }

    private String chooseRewards(String requestBody) {
        JsonObject request = new JsonParser().parse(requestBody).getAsJsonObject();
        boolean login = request.has("is_login") && request.get("is_login").getAsBoolean();
        boolean gp = request.has("gp_installed") && request.get("gp_installed").getAsBoolean();
        JsonObject prize = null;
        JsonObject backup = null;
        for (JsonElement element : mPrizes) {
            JsonObject entry = element.getAsJsonObject();
            if (flag(entry, "backup")) {
                if (backup == null) {
                    backup = entry;
                }
                continue;
            }
            if (prize != null || (flag(entry, "needs_login") && !login) || (flag(entry, "needs_gp") && !gp)) {
                continue;
            }
            String type = entry.get("type").getAsString();
            String installedKey = "skin".equals(type) ? "installed_skins"
                    : "font".equals(type) ? "installed_fonts" : "emoji".equals(type) ? "installed_emoji" : null;
            if (installedKey != null && strings(request, installedKey).contains(entry.get("id_in_app").getAsString())) {
                continue;
            }
            prize = entry;
        }
        JsonObject response = new JsonObject();
        response.addProperty("error_code", 0);
        JsonArray prizes = new JsonArray();
        if (prize != null) {
            prizes.add(absolute(prize));
        }
        JsonArray backups = new JsonArray();
        if (backup != null) {
            backups.add(absolute(backup));
        }
        response.add("prizes", prizes);
        response.add("backup_prizes", backups);
        return response.toString();
    }

    private static boolean flag(JsonObject entry, String name) {
        return entry.has(name) && entry.get(name).getAsBoolean();
    }

    private static Set<String> strings(JsonObject request, String key) {
        Set<String> values = new HashSet<>();
        if (request.has(key) && request.get(key).isJsonArray()) {
            for (JsonElement value : request.getAsJsonArray(key)) {
                values.add(value.getAsString());
            }
        }
        return values;
    }

    private JsonObject absolute(JsonObject entry) {
        JsonObject copy = new JsonObject();
        for (String key : entry.keySet()) {
            if (key.equals("backup") || key.startsWith("needs_")) {
                continue;
            }
            String value = entry.get(key).getAsString();
            copy.addProperty(key, key.endsWith("_url") && value.startsWith("/") ? url() + value : value);
        }
        return copy;
    }

    private static byte[] image(String name) throws IOException {
        BufferedImage image = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
        int color = name.hashCode() & 0xFFFFFF;
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, color);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void respond(Socket socket, String status, String type, byte[] body) throws IOException {
        OutputStream out = socket.getOutputStream();
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: " + type + "\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') {
                line.append((char) c);
            }
        }
        return c == -1 && line.length() == 0 ? null : line.toString();
    }

    @Override
    public void close() throws IOException {
        mServerSocket.close();
    }
}
