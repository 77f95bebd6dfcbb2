/*
 * Stand-in for the keyboard's pack server (skin, language and other packs that NonApkDownloader
 * fetches): a small HTTP server on 127.0.0.1 (ephemeral port). GET /packs/<id>[?version=<v>]
 * answers with the pack's bytes, made from its id and version (an AR-emoji pack, id
 * com.daltedex.smartinputv5.aremoji.*, in that pack's layout: version, the filter data's length, the
 * filter data, the blend data); an id it does not serve (see
 * PackServer(Set)) or any other path gets 404. Point the app at it with the system property
 * keyboard.pack.server = url().
 */
package com.daltedex.smartinput5.net.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class PackServer {
    private static final Pattern PACK = Pattern.compile("^/packs/([A-Za-z0-9_.-]+)(?:\\?version=([A-Za-z0-9_.-]+))?$");

    private final Set<String> packIds;
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private ServerSocket socket;

    /** Serves the packs with these ids. */
    public PackServer(Set<String> packIds) {
        this.packIds = packIds;
    }

    /** The bytes the server sends for a pack. */
    public static byte[] packBytes(String id, String version) {
        byte[] text = ("pack " + id + " version " + (version == null ? "latest" : version)).getBytes(StandardCharsets.UTF_8);
        if (!id.startsWith("com.daltedex.smartinputv5.aremoji.")) {
            return text;
        }
        int number = version != null && version.matches("\\d{1,9}") ? Integer.parseInt(version) : 1;
        return ByteBuffer.allocate(8 + 2 * text.length).putInt(number).putInt(text.length).put(text).put(text).array();
    }

    public void start() throws IOException {
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (Socket client = socket.accept()) {
                    serve(client);
                } catch (IOException e) {
                    // closed, or the client went away
                }
            }
        }, "pack-server");
        thread.setDaemon(true);
        thread.start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort();
    }

    /** The paths asked, oldest first. */
    public List<String> requests() {
        return requests;
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String requestLine = in.readLine();
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            // headers are not needed
        }
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        byte[] body = null;
        if (parts.length >= 2 && "GET".equals(parts[0])) {
            requests.add(parts[1]);
            Matcher m = PACK.matcher(parts[1]);
            if (m.matches() && packIds.contains(m.group(1))) {
                body = packBytes(m.group(1), m.group(2));
            }
        }
        OutputStream out = client.getOutputStream();
        String status = body == null ? "404 Not Found" : "200 OK";
        byte[] content = body == null ? new byte[0] : body;
        out.write(("HTTP/1.1 " + status + "\r\nContent-Type: application/octet-stream\r\nContent-Length: "
                + content.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
        out.write(content);
        out.flush();
    }
}
