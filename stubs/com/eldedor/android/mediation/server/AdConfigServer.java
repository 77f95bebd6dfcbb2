// Stand-in for the ad mediation SDK's config server (not reachable here): a small HTTP server on
// 127.0.0.1 that answers GET /ad/config per ad space from a JSON config file it reads on every
// request ({"<ad space>": {"ad_config_id": .., "auto_cache": .., "groups": [..]}}). It keeps only
// the networks the client says it supports, tags each answer (trans_back) with a hash of the
// config it sends, and answers 304 when the client sends back the current tag. An unknown ad space
// gets error_code 404, an unreadable file HTTP 500. GET /ad/ssp takes the app's SSP reports;
// JsAdAnswer answers GET /ad/js.
// Point the app at it with the system property "mediation.server" = getUrl(). Tests start it in
// their JVM; run alone (main: config file, port) it serves until stopped.
package com.eldedor.android.mediation.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AdConfigServer {
    private final File mConfigFile;
    private ServerSocket mSocket;
    private volatile int mConfigRequests;
    private volatile int mLastStatus;

    public AdConfigServer(File configFile) {
        mConfigFile = configFile;
    }

    public static void main(String[] args) throws Exception {
        AdConfigServer server = new AdConfigServer(new File(args[0]));
        server.start(args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println(server.getUrl());
        Thread.currentThread().join();
    }

    public void start() throws IOException {
        start(0);
    }

    public void start(int port) throws IOException {
        mSocket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!mSocket.isClosed()) {
                    try (Socket socket = mSocket.accept()) {
                        serve(socket);
                    } catch (IOException e) {
                        // closed, or the client went away
                    }
                }
            }
        }, "ad-config-server");
        thread.setDaemon(port == 0);
        thread.start();
    }

    public String getUrl() {
        return "http://127.0.0.1:" + mSocket.getLocalPort();
    }

    public int getConfigRequests() {
        return mConfigRequests;
    }

    /**
     * The status of the last config answer.
     */
    public int getLastStatus() {
        return mLastStatus;
    }

    public void stop() throws IOException {
        mSocket.close();
    }

    private void serve(Socket socket) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            // headers are not needed
        }
        if (requestLine == null) {
            return;
        }
        String target = requestLine.split(" ")[1];
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = parseQuery(q < 0 ? "" : target.substring(q + 1));

        if ("/ad/config".equals(path)) {
            mLastStatus = answerConfig(socket.getOutputStream(), query);
            mConfigRequests++;
        } else if ("/ad/js".equals(path)) {
            respond(socket.getOutputStream(), 200, JsAdAnswer.answer(mConfigFile, query));
        } else if ("/ad/ssp".equals(path)) {
            respond(socket.getOutputStream(), 200, "{}");
        } else {
            respond(socket.getOutputStream(), 404, "");
        }
    }

    private int answerConfig(OutputStream out, Map<String, String> query) throws IOException {
        JsonObject all;
        try {
            all = new JsonParser().parse(new String(Files.readAllBytes(mConfigFile.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject();
        } catch (IOException | RuntimeException e) {
            return respond(out, 500, "");
        }
        JsonElement space = all.get(String.valueOf(query.get("ad_space_id")));
        if (space == null || !space.isJsonObject()) {
            return respond(out, 200, "{\"error_code\":404}");
        }
        JsonObject config = space.getAsJsonObject().deepCopy();
        String supported = query.get("support_ad_platform");
        if (supported != null && config.has("groups")) {
            List<String> names = Arrays.asList(supported.split(","));
            JsonArray groups = new JsonArray();
            for (JsonElement group : config.getAsJsonArray("groups")) {
                JsonArray platforms = new JsonArray();
                for (JsonElement platform : group.getAsJsonObject().getAsJsonArray("platforms")) {
                    if (names.contains(platform.getAsJsonObject().get("name").getAsString())) {
                        platforms.add(platform);
                    }
                }
                if (platforms.size() > 0) {
                    group.getAsJsonObject().add("platforms", platforms);
                    groups.add(group);
                }
            }
            config.add("groups", groups);
        }
        String tag = Integer.toHexString(config.toString().hashCode());
        if (tag.equals(query.get("trans_back"))) {
            return respond(out, 304, "");
        }
        config.addProperty("error_code", 0);
        config.addProperty("trans_back", tag);
        return respond(out, 200, config.toString());
    }

    private static Map<String, String> parseQuery(String query) throws UnsupportedEncodingException {
        HashMap<String, String> params = new HashMap<>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return params;
    }

    private static int respond(OutputStream out, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + status + " " + (status == 200 ? "OK" : status == 304 ? "Not Modified" : "Error") + "\r\n"
                + "Content-Type: application/json\r\n"
                + (status == 304 ? "" : "Content-Length: " + bytes.length + "\r\n")
                + "Connection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.UTF_8));
        if (status != 304) {
            out.write(bytes);
        }
        out.flush();
        return status;
    }
}
