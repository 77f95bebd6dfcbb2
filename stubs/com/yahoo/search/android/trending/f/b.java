/*
 * Stand-in for the search SDK's trending loader (obfuscated name kept as the app calls it; the SDK
 * is not served by any registry). It asks a trending-keyword service over HTTP, by default the
 * local stand-in whose address the system property trending.url gives
 * (GET <url>?appid=&channel=&market=&count= answering {"keywords":[{"text","url","commercial"}]}),
 * and hands keyword views to the listener on the main thread.
 */
package com.yahoo.search.android.trending.f;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.yahoo.search.android.trending.e.a_2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public class b {
    public static final String URL_PROPERTY = "trending.url";
    private static final String DEFAULT_URL = "https://trending.search.example/trending";
    private static final int ERROR_NETWORK = 400;
    private final Handler main = new Handler(Looper.getMainLooper());

    /** Fetches the keywords the request asks for. */
    public void a(final Context context, final com.yahoo.search.android.trending.f.a_2 listener, final a_2 request) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONArray keywords = fetch(request);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(views(context, keywords));
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(ERROR_NETWORK, String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        }, "trending").start();
    }

    private static JSONArray fetch(a_2 request) throws Exception {
        String base = System.getProperty(URL_PROPERTY, DEFAULT_URL);
        Uri uri = Uri.parse(base).buildUpon()
                .appendQueryParameter("appid", request.appId())
                .appendQueryParameter("channel", String.valueOf(request.channelId()))
                .appendQueryParameter("market", String.valueOf(request.market()))
                .appendQueryParameter("count", String.valueOf(request.count()))
                .build();
        HttpURLConnection connection = (HttpURLConnection) new URL(uri.toString()).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) bytes.write(buffer, 0, read);
            return new JSONObject(bytes.toString("UTF-8")).getJSONArray("keywords");
        } finally {
            connection.disconnect();
        }
    }

    private static ArrayList<TextView> views(Context context, JSONArray keywords) {
        ArrayList<TextView> views = new ArrayList<>();
        for (int i = 0; i < keywords.length(); i++) {
            JSONObject keyword = keywords.optJSONObject(i);
            String text = keyword.optString("text");
            SpannableString linked = new SpannableString(text);
            linked.setSpan(new URLSpan(keyword.optString("url")), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            TextView view = new TextView(context);
            view.setText(linked);
            if (keyword.optBoolean("commercial")) {
                Drawable icon = new ColorDrawable(0xFFFFA000);
                icon.setBounds(0, 0, 24, 24);
                view.setCompoundDrawables(null, null, icon, null);
                view.setCompoundDrawablePadding(8);
            }
            views.add(view);
        }
        return views;
    }
}
