package com.daltedex.smallvideo.fetch;

import com.daltedex.smallvideo.feeds.FeedsRequest;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.loader.FeedsLoader;
import com.daltedex.smallvideo.model.api.response.NewsResponse;
import com.daltedex.smallvideo.util.Logger;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Fetches one feed page from the feed API on the calling thread, for views that keep a queue. */
public class FeedsFetchManager {

    private static final String TAG = "FeedsFetchManager";

    private final OkHttpClient client = new OkHttpClient();

    /** The page's items, or null when the request or its answer failed. */
    public ArrayList<FeedsBaseItem> fetch(FeedsRequest request) {
        HttpUrl url = FeedsLoader.requestUrl(request);
        if (url == null) {
            return null;
        }
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return null;
            }
            NewsResponse news = new Gson().fromJson(response.body().string(), NewsResponse.class);
            return news == null ? null : FeedsLoader.toItems(news, request);
        } catch (IOException | RuntimeException e) {
            Logger.error(TAG, "fetch failed: %s", e);
            return null;
        }
    }
}
