package com.daltedex.stub;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** What the local stand-in servers (stubs/) share: reading a query parameter and sending an answer. */
public final class LocalHttp {
    private LocalHttp() {
    }

    /** The decoded value of the query's parameter, or null when the query does not name it. */
    public static String parameter(String rawQuery, String name) throws UnsupportedEncodingException {
        if (rawQuery == null) {
            return null;
        }
        for (String pair : rawQuery.split("&")) {
            int equals = pair.indexOf('=');
            if (equals > 0 && pair.substring(0, equals).equals(name)) {
                return URLDecoder.decode(pair.substring(equals + 1), "UTF-8");
            }
        }
        return null;
    }

    public static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
