package com.daltedex.scorpio.stub;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the store's server, which can't be reached here: the account token (GET /token)
 * and the feed, page by page (GET /feeds?page=N). A small HTTP server on 127.0.0.1 and an
 * ephemeral port that computes each answer from the request. Page 1 opens with a banner, the
 * games section (its grid filled up with a placeholder) and an ad slot; every page holds feed
 * articles and news, and has_more is true until the last of the given number of pages. Images are
 * not served (404), so the app shows its placeholders. Tests start it and point the app at url()
 * with the system property scorpio.store.host.
 */
public class StoreServer implements Closeable {
    private static final int GAMES = 3;
    private static final int FEEDS_PER_PAGE = 4;
    private static final int NEWS_PER_PAGE = 2;

    private final ServerSocket socket;
    private final int pages;
    private final AtomicInteger tokens = new AtomicInteger();

    public StoreServer(int pages) throws IOException {
        this.pages = pages;
        socket = new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        Thread thread = new Thread(this::serve, "store-server");
        thread.setDaemon(true);
        thread.start();
    }

    public String url() {
        return "http://127.0.0.1:" + socket.getLocalPort() + "/";
    }

    @Override
    public void close() throws IOException {
        socket.close();
    }

    private void serve() {
        while (!socket.isClosed()) {
            try (Socket client = socket.accept()) {
                handle(client);
            } catch (IOException e) {
                // closed, or the client went away
            }
        }
    }

    private void handle(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.ISO_8859_1));
        String requestLine = in.readLine();
        String line;
        while ((line = in.readLine()) != null && !line.isEmpty()) {
            // headers are not needed
        }
        String[] parts = requestLine == null ? new String[0] : requestLine.split(" ");
        if (parts.length < 2 || !"GET".equals(parts[0])) {
            respond(client, 400, "{\"error\":\"bad request\"}");
            return;
        }
        URI uri = URI.create(parts[1]);
        if ("/token".equals(uri.getPath())) {
            respond(client, 200, "{\"token\":\"token-" + tokens.incrementAndGet() + "\"}");
        } else if ("/feeds".equals(uri.getPath())) {
            int page;
            try {
                page = Integer.parseInt(query(uri, "page"));
            } catch (NumberFormatException e) {
                respond(client, 400, "{\"error\":\"page must be a number\"}");
                return;
            }
            respond(client, 200, feeds(page));
        } else {
            respond(client, 404, "{\"error\":\"not found\"}");
        }
    }

    private static String query(URI uri, String name) {
        String query = uri.getQuery();
        if (query != null) {
            for (String pair : query.split("&")) {
                if (pair.startsWith(name + "=")) {
                    return pair.substring(name.length() + 1);
                }
            }
        }
        return "";
    }

    private String feeds(int page) {
        StringBuilder items = new StringBuilder();
        if (page >= 1 && page <= pages) {
            if (page == 1) {
                items.append("{\"type\":\"banner\",\"goods\":[");
                for (int i = 1; i <= 3; i++) {
                    items.append(i > 1 ? "," : "").append("{\"banner_url\":\"").append(url()).append("image/banner-").append(i).append("\"}");
                }
                items.append("]},{\"type\":\"partition\",\"name\":\"games\"}");
                for (int i = 1; i <= GAMES; i++) {
                    items.append(",{\"type\":\"game\",\"title\":\"Game ").append(i)
                            .append("\",\"cover_url\":\"").append(url()).append("image/game-").append(i).append("\"}");
                }
                if (GAMES % 2 == 1) {
                    items.append(",{\"type\":\"placeholder\"}");
                }
                items.append(",{\"type\":\"ad\"}");
            }
            int first = (page - 1) * (FEEDS_PER_PAGE + NEWS_PER_PAGE);
            for (int i = 1; i <= FEEDS_PER_PAGE + NEWS_PER_PAGE; i++) {
                int id = first + i;
                boolean news = i > FEEDS_PER_PAGE;
                items.append(items.length() > 0 ? "," : "")
                        .append("{\"type\":\"").append(news ? "news" : "feeds")
                        .append("\",\"title\":\"").append(news ? "News " : "Feed ").append(id)
                        .append("\",\"description\":\"About item ").append(id)
                        .append("\",\"url\":\"").append(url()).append("detail/").append(id)
                        .append("\",\"image_url\":\"").append(url()).append("image/").append(id)
                        .append("\",\"res_id\":\"res-").append(id)
                        .append("\",\"feeds_type\":\"article\"}");
            }
        }
        return "{\"page\":" + page + ",\"has_more\":" + (page < pages) + ",\"items\":[" + items + "]}";
    }

    private static void respond(Socket client, int code, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 " + code + (code == 200 ? " OK" : " Error") + "\r\n"
                + "Content-Type: application/json; charset=utf-8\r\n"
                + "Content-Length: " + bytes.length + "\r\n"
                + "Connection: close\r\n\r\n";
        OutputStream out = client.getOutputStream();
        out.write(head.getBytes(StandardCharsets.ISO_8859_1));
        out.write(bytes);
        out.flush();
    }
}
