package com.daltedex.ezalter.server;

import static com.daltedex.stub.LocalHttp.parameter;
import static com.daltedex.stub.LocalHttp.send;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stands in for the experiment server that the experiment client (ezalter.EzAlter) asks at the
 * app's start, which can't be reached here. A small HTTP server on 127.0.0.1 and an ephemeral
 * port: GET /ezalter/prefetch?exps=name,... (the experiments the client holds) answers the
 * changes against the experiments its JSON file lists ({"experiments": [{exp_name, diversion,
 * params}]}, read on each request): NEW for one the client lacks, PARAM_CHANGE with the file's
 * parameters for one it holds, DELETE for one it holds that the file no longer lists. An unreadable
 * file gets 500. Tests and the start driver set the system property ezalter.server to url().
 */
public class ExperimentServer implements Closeable {
    public static final File DEFAULT_EXPERIMENTS = new File("stubs/com/daltedex/ezalter/server/experiments.json");
    private final File experiments;
    private final HttpServer server;

    public ExperimentServer(File experiments) throws IOException {
        this.experiments = experiments;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/ezalter/prefetch", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    private void handle(HttpExchange exchange) throws IOException {
        String exps = parameter(exchange.getRequestURI().getRawQuery(), "exps");
        Set<String> held = new HashSet<>(Arrays.asList(exps == null || exps.isEmpty() ? new String[0] : exps.split(",")));
        JsonArray listed;
        try {
            listed = new JsonParser().parse(new String(Files.readAllBytes(experiments.toPath()), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("experiments");
        } catch (IOException | RuntimeException e) {
            send(exchange, 500, "text/plain", new byte[0]);
            return;
        }
        JsonArray changes = new JsonArray();
        for (JsonElement element : listed) {
            JsonObject change = element.getAsJsonObject().deepCopy();
            change.addProperty("change", held.remove(change.get("exp_name").getAsString()) ? "PARAM_CHANGE" : "NEW");
            changes.add(change);
        }
        for (String name : held) {
            JsonObject change = new JsonObject();
            change.addProperty("exp_name", name);
            change.addProperty("change", "DELETE");
            changes.add(change);
        }
        JsonObject answer = new JsonObject();
        answer.add("exps", changes);
        send(exchange, 200, "application/json", answer.toString().getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
