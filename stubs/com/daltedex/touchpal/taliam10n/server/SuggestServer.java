package com.daltedex.touchpal.taliam10n.server;

import static com.daltedex.stub.LocalHttp.parameter;
import static com.daltedex.stub.LocalHttp.send;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.Closeable;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Stands in for the remote web-search suggest service that RxSuggestions asks (GET
 * complete/search?client=toolbar&q=...), which can't be reached here. A small HTTP server on
 * 127.0.0.1 and an ephemeral port: it completes the query's last word from a small word list and
 * answers the toolbar XML form (toplevel / CompleteSuggestion / suggestion data="..."); a request
 * without q gets 400. Tests start it and set the system property taliam10n.suggest.url to url().
 */
public class SuggestServer implements Closeable {
    private static final String[] WORDS = {
            "hello", "help", "hey", "here", "hotel", "house", "how", "weather", "week", "weekend",
            "welcome", "what", "when", "where", "who", "why", "good", "great", "game", "gif"
    };
    private final HttpServer server;

    public SuggestServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        server.createContext("/complete/search", this::handle);
        server.start();
    }

    /** The address RxSuggestions puts its parameters after. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/complete/search?";
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = parameter(exchange.getRequestURI().getRawQuery(), "q");
        int status = 200;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><toplevel>");
        if (query == null) {
            status = 400;
        } else {
            int space = query.lastIndexOf(' ');
            String head = query.substring(0, space + 1);
            String last = query.substring(space + 1).toLowerCase(Locale.US);
            for (String word : WORDS) {
                if (word.startsWith(last)) {
                    xml.append("<CompleteSuggestion><suggestion data=\"").append(escape(head + word))
                            .append("\"/></CompleteSuggestion>");
                }
            }
        }
        xml.append("</toplevel>");
        byte[] body = xml.toString().getBytes(StandardCharsets.UTF_8);
        send(exchange, status, "text/xml; charset=UTF-8", body);
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;");
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
