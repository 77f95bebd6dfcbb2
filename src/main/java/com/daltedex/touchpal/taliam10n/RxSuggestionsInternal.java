/*
 * Fetches search suggestions over HTTP and parses them from XML. queryUrlMapper turns a (term,
 * limit) pair into a (request URL, limit) pair, and fetchSuggestions opens the connection,
 * collects the first attribute of each suggestion element up to the limit, emits that single list
 * and completes. Errors reach the subscriber unless it has been disposed, and the connection is
 * dropped both on dispose and when subscribe ends. parseCharset picks the XML encoding from the
 * Content-Type header, while filterNonBlank and requireNonNull guard the input stream.
 */
package com.daltedex.touchpal.taliam10n;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.Pair;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

class RxSuggestionsInternal {
    /** System property naming the suggest service's address in place of SUGGEST_URL. */
    static final String SUGGEST_URL_PROPERTY = "taliam10n.suggest.url";
    /**
     * Read once when the class is initialized; later changes to the property have no effect.
     */
    private static final String SUGGEST_URL = System.getProperty(SUGGEST_URL_PROPERTY,
            "http://suggestqueries.google.com/complete/search?");
    private static final String CLIENT_TOOLBAR_PARAM = "client=toolbar";
    /**
     * Default address followed by "client=toolbar&q=", so the encoded term is appended directly.
     */
    private static final String SUGGEST_URL_TOOLBAR = SUGGEST_URL.concat(CLIENT_TOOLBAR_PARAM).concat(
            "&q=");
    // XML Node Tags
    private static final String ELEMENT_SUGGESTION = "suggestion";
    private static final String ENCODING_UTF8 = "UTF-8";
    private static final String ENCODING_ISO_8859_1 = "ISO-8859-1";

    /**
     * Trims and then UTF-8 URL-encodes the term, so "  new york " is appended as "new+york", and
     * the limit passes through unchanged.
     */
    @NonNull
    static final Function<Pair<String, Integer>, Pair<String, Integer>> queryUrlMapper
            = p -> Pair.create(SUGGEST_URL_TOOLBAR.concat(URLEncoder.encode(p.first.trim(), ENCODING_UTF8)), p.second);


    static Observable<List<String>> fetchSuggestions(Pair<String, Integer> p) {
        return Observable.create(new ObservableOnSubscribe<List<String>>() {
            // Shared between subscribe and the cancellable so a dispose during the request can
            // disconnect it.
            private HttpURLConnection connection;

            @Override
            public void subscribe(ObservableEmitter<List<String>> emitter) throws Exception {
                // Registered before connecting so disposing at any later point closes the
                // connection.
                emitter.setCancellable(this::disconnect);

                int limit = p.second;
                String suggestUrl = p.first;
                List<String> suggestions = new ArrayList<>();
                connection = null;

                try {
                    connection = (HttpURLConnection) new URL(suggestUrl).openConnection();
                    connection.setConnectTimeout(800);
                    connection.connect();

                    InputStream stream = connection.getInputStream();
                    try {
                        XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
                        pullParserFactory.setNamespaceAware(false);
                        XmlPullParser pullParser = pullParserFactory.newPullParser();
                        pullParser.setInput(stream, parseCharset(connection.getContentType()));

                        int event = pullParser.getEventType();
                        // Stops at the end of the document or once limit items are collected, so
                        // 10 suggestion elements with limit 3 yield the first 3, and limit 0
                        // yields an empty list.
                        while (event != XmlPullParser.END_DOCUMENT && suggestions.size() < limit) {
                            if (event == XmlPullParser.START_TAG
                                    && pullParser.getName().equalsIgnoreCase(ELEMENT_SUGGESTION)) {
                                // Takes the value of the element's first attribute without
                                // checking its name.
                                suggestions.add(pullParser.getAttributeValue(0));
                            }

                            event = pullParser.next();
                        }

                        emitter.onNext(suggestions);
                        emitter.onComplete();
                    } finally {
                        if (stream != null) {
                            stream.close();
                        }
                    }
                } catch (Exception e) {
                    // After disposal the subscriber is gone, and RxJava would route an onError to
                    // its global error handler instead.
                    if (!emitter.isDisposed())
                        emitter.onError(e);
                } finally {
                    // Runs on success and on failure; nulling the field makes a repeat call from
                    // the cancellable a no-op.
                    disconnect();
                }
            }

            private void disconnect() {
                if (connection != null) {
                    connection.disconnect();
                    connection = null;
                }
            }
        });
    }

    @NonNull
    static String parseCharset(@Nullable String contentType) {
        // "text/xml; charset=UTF-8" splits into two parts, and the trimmed, lowercased
        // "charset=utf-8" gives "utf-8"; if several parts match, the last wins.
        String[] split = contentType != null ? contentType.split(";") : new String[0];
        String charset = "";

        for (String s : split) {
            s = s.trim().toLowerCase();
            if (s.startsWith("charset=")) {
                charset = s.substring("charset=".length());
            }
        }

        // A null header or one without a charset falls back to ISO-8859-1.
        if (charset.length() == 0) {
            charset = ENCODING_ISO_8859_1;
        }
        return charset;
    }

    /**
     * Drops nulls before trimming so trim cannot fail, then drops strings that were only
     * whitespace; emitted values are trimmed.
     */
    static ObservableTransformer<String, String> filterNonBlank() {
        return o -> o
                .filter(s -> s != null)
                .map(String::trim)
                .filter(s -> !s.isEmpty());
    }

    static <T> T requireNonNull(final T obj, @NonNull String message) {
        if (obj == null)
            throw new NullPointerException(message);
        return obj;
    }
}
