package com.daltedex.tark.funfeed.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stands in for the feed server that the funfeed SDK calls (unreachable here). Runs on 127.0.0.1
 * on an ephemeral port; start() returns its base URL, which the app reads from the system property
 * "funfeed.server".
 * GET /feeds?source=S&offset=O&count=N[&language=L&country=C] answers the page [O, O+N) of the
 * source's CARDS_PER_SOURCE news cards as JSON; GET /image/ID.png answers a 64x64 PNG in a colour
 * derived from ID; anything else is 404.
 */
public class LocalFeedServer {
    public static final int CARDS_PER_SOURCE = 12;

    private final ServerSocket socket;

    private LocalFeedServer() throws IOException {
        socket = new ServerSocket(0, 16, InetAddress.getByName("127.0.0.1"));
    }

    public static LocalFeedServer start() throws IOException {
        final LocalFeedServer server = new LocalFeedServer();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                server.serve();
            }
        }, "LocalFeedServer");
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    public void stop() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                answer(client);
            } catch (IOException e) {
                // closed, or the client went away
            }
        }
    }

    private static String readLine(InputStream in) throws IOException {
        StringBuilder line = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n') {
            if (c != '\r') line.append((char) c);
        }
        return line.toString();
    }

    private void answer(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        String[] request = readLine(in).split(" ");
        while (!readLine(in).isEmpty()) {
            // headers are not needed
        }
        String target = request.length > 1 ? request[1] : "/";
        int q = target.indexOf('?');
        String path = q < 0 ? target : target.substring(0, q);
        Map<String, String> query = new HashMap<>();
        if (q >= 0) {
            for (String pair : target.substring(q + 1).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        OutputStream out = client.getOutputStream();
        if (path.equals("/feeds") && query.containsKey("source")) {
            respond(out, 200, "application/json", feeds(query).getBytes(StandardCharsets.UTF_8));
        } else if (path.startsWith("/image/") && path.endsWith(".png")) {
            respond(out, 200, "image/png", image(path.substring(7, path.length() - 4)));
        } else {
            respond(out, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        }
    }

    private String feeds(Map<String, String> query) {
        String source = query.get("source");
        int offset = Integer.parseInt(query.getOrDefault("offset", "0"));
        int count = Integer.parseInt(query.getOrDefault("count", "10"));
        StringBuilder json = new StringBuilder("{\"language\":\"")
                .append(query.getOrDefault("language", "en")).append("\",\"country\":\"")
                .append(query.getOrDefault("country", "US")).append("\",\"cards\":[");
        for (int i = offset; i < Math.min(offset + count, CARDS_PER_SOURCE); i++) {
            String id = source + "-" + i;
            if (i > offset) json.append(',');
            json.append("{\"id\":\"").append(id)
                    .append("\",\"image_url\":\"").append(url()).append("image/").append(id).append(".png")
                    .append("\",\"title\":\"News ").append(i + 1).append(" of ").append(source)
                    .append("\",\"description\":\"Story ").append(i + 1)
                    .append("\",\"summary\":\"Summary of story ").append(i + 1)
                    .append("\",\"action_title\":\"").append(i % 2 == 0 ? "" : "Open")
                    .append("\",\"action_url\":\"").append(url()).append("news/").append(id).append("\"}");
        }
        return json.append("]}").toString();
    }

    private static byte[] image(String id) throws IOException {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = new Color(id.hashCode() | 0x404040).getRGB();
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        return png.toByteArray();
    }

    private static void respond(OutputStream out, int code, String type, byte[] body) throws IOException {
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Not Found") + "\r\nContent-Type: " + type
                + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n";
        out.write(head.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.flush();
    }
}
