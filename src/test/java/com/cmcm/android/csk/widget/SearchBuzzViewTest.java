package com.cmcm.android.csk.widget;

import static com.fenravio.StickerTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.cmcm.android.csk.listener.SearchBuzzListener;
import com.fenravio.StickerTestSupport;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class SearchBuzzViewTest {
    private final Locale locale = Locale.getDefault();
    private final List<String> reports = new ArrayList<>();
    private final SearchBuzzListener listener = new SearchBuzzListener() {
        @Override public void onSuccess() {
            reports.add("success");
        }

        @Override public void onFailure(int errorCode, String description) {
            reports.add("failure " + errorCode);
        }

        @Override public void onKeywordClick(String url) {
            reports.add(url);
        }
    };

    @BeforeClass
    public static void startServer() throws Exception {
        StickerTestSupport.server();
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(locale);
    }

    private SearchBuzzView load(Locale region) {
        Locale.setDefault(region);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchBuzzView view = new SearchBuzzView(activity);
        activity.setContentView(view);
        view.setSearchBuzzSetting(new SearchBuzzSetting("keyboard", "trending", listener).setCount(4)
                .setTextStyles(new SearchBuzzSetting.TextStyle(0xFFE3F2FD, 0xFF90CAF9, 0xFF0D47A1)));
        view.loadData();
        return view;
    }

    private static ArrayList<View> find(SearchBuzzView view, String text) {
        ArrayList<View> found = new ArrayList<>();
        view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    @Test
    public void showsTheTrendingKeywordsAsBubblesAndReportsTheOneTapped() throws Exception {
        SearchBuzzView view = load(Locale.US);
        waitFor(() -> reports.contains("success"));
        // The count asked for: the first four of the market's keywords, hidden from outside callers.
        assertEquals(1, find(view, "Movie night picks").size());
        assertTrue(find(view, "Holiday recipes").isEmpty());
        assertEquals(0, view.getChildCount());

        // New settings without text styles: the loaded keywords again, as plain bubbles.
        view.setSearchBuzzSetting(new SearchBuzzSetting("keyboard", "trending", listener).setCount(2));
        assertTrue(find(view, "Weekend weather").isEmpty());

        find(view, "World cup final").get(0).performClick();
        assertTrue(reports.get(1).endsWith("/search?p=World+cup+final"));
    }

    @Test
    public void anUnsupportedRegionFailsWithoutLoading() throws Exception {
        load(new Locale("xx", "ZZ"));
        assertEquals("failure 300", reports.get(0));
    }

    private static void finishLoads() throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if ("trending".equals(thread.getName())) thread.join();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Reads a held keyword request and answers it with one keyword. */
    private static void answer(Socket request) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(request.getInputStream(), StandardCharsets.UTF_8));
        while (!in.readLine().isEmpty()) {
            // the request's headers
        }
        byte[] body = ("{\"keywords\":[{\"text\":\"Movie night picks\","
                + "\"url\":\"https://search.example/search?p=Movie+night+picks\"}]}").getBytes(StandardCharsets.UTF_8);
        OutputStream out = request.getOutputStream();
        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/json\r\nContent-Length: " + body.length
                + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        out.write(body);
        out.flush();
    }

    @Test
    public void eachLoadReportsOnceAndOnlyItsOwnTimeout() throws Exception {
        // A keyword service that holds each request until the test answers it.
        try (ServerSocket service = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            System.setProperty("trending.url", "http://localhost:" + service.getLocalPort() + "/trending");

            // The 10 s timeout runs out before the keywords come: they are dropped, not shown as well.
            SearchBuzzView view = load(Locale.US);
            try (Socket request = service.accept()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
                answer(request);
            }
            finishLoads();
            assertEquals(Arrays.asList("failure 301"), reports);
            assertTrue(find(view, "Movie night picks").isEmpty());

            // A refresh 9 s into a load: the first load's deadline doesn't time out the second.
            view.loadData();
            try (Socket request = service.accept()) {
                answer(request);
            }
            finishLoads();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
            view.loadData();
            try (Socket request = service.accept()) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
                answer(request);
            }
            finishLoads();
            assertEquals(Arrays.asList("failure 301", "success", "success"), reports);
        } finally {
            System.setProperty("trending.url", StickerTestSupport.server().url() + "/trending");
        }
    }
}
