package com.daltedex.smallvideo.model.api;

import android.os.Handler;
import android.os.Looper;

import com.daltedex.smallvideo.util.FeedsShareUtil;
import com.daltedex.smallvideo.util.Logger;
import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the short-link service for a short form of a URL and answers on the main thread. The
 * service's address is the system property {@value #SHORT_URL_PROPERTY}.
 */
public class ShortUrlApi {

    public static final String SHORT_URL_PROPERTY = "smallvideo.shorturl.url";

    private static final String TAG = "ShortUrlApi";

    private static ShortUrlApi instance;

    private final OkHttpClient client = new OkHttpClient();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface ShortUrlCallback {
        void onShortUrl(FeedsShareUtil.ShortUrlResponse response);

        void onFailure();
    }

    public static synchronized ShortUrlApi getInstance() {
        if (instance == null) {
            instance = new ShortUrlApi();
        }
        return instance;
    }

    public void shortenUrl(String url, final ShortUrlCallback callback) {
        HttpUrl base = HttpUrl.parse(System.getProperty(SHORT_URL_PROPERTY, ""));
        if (base == null) {
            Logger.error(TAG, "no short-link service address");
            answer(callback, null);
            return;
        }
        Request request = new Request.Builder().url(base.newBuilder().addQueryParameter("url", url).build()).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                answer(callback, null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                FeedsShareUtil.ShortUrlResponse shortUrl = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        shortUrl = new Gson().fromJson(response.body().string(), FeedsShareUtil.ShortUrlResponse.class);
                    }
                } catch (RuntimeException | IOException e) {
                    Logger.error(TAG, "bad answer: %s", e.getMessage());
                } finally {
                    response.close();
                }
                answer(callback, shortUrl);
            }
        });
    }

    private void answer(final ShortUrlCallback callback, final FeedsShareUtil.ShortUrlResponse response) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (response != null && response.getShort_url() != null) {
                    callback.onShortUrl(response);
                } else {
                    callback.onFailure();
                }
            }
        });
    }
}
