package com.daltedex.smartinput5.ai.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stands in for the assistant's configuration server (SearchService: POST ai3/ai_ad_conf), which
 * can't be reached here. A small HTTP server on 127.0.0.1 and an ephemeral port: it reads the
 * posted JSON object and answers error_code 0 with a result computed from it (the ads are on when
 * the request names a scene, the request's fields come back under "request"); a body that is no
 * JSON object gets 400 with error_code 400. Tests start it and use url() as the base URL.
 */
public class AiConfigServer implements Closeable {
    private final HttpServer server;

    public AiConfigServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/ai3/ai_ad_conf", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject answer = new JsonObject();
        int status = 200;
        try {
            if (!"POST".equals(exchange.getRequestMethod())) {
                throw new JsonParseException("POST only");
            }
            JsonObject request = new JsonParser().parse(new InputStreamReader(exchange.getRequestBody(),
                    StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject result = new JsonObject();
            result.addProperty("ad_enabled", request.has("scene") && !request.get("scene").getAsString().isEmpty());
            result.add("request", request);
            answer.addProperty("error_code", 0);
            answer.add("result", result);
        } catch (JsonParseException | IllegalStateException e) {
            status = 400;
            answer.addProperty("error_code", 400);
        }
        byte[] body = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
