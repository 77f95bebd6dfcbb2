package com.daltedex.tark.funfeed.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.daltedex.tark.funfeed.card.Card;
import com.daltedex.tark.funfeed.card.FeedCard;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches a page of cards of a feed source from the feed server; the callback runs on the main
 * thread.
 */
public class FunFeedDataProcessor {
    public static final int ERROR_NO_SERVER = -1;
    public static final int ERROR_NETWORK = -2;
    public static final int ERROR_RESPONSE = -3;

    private static final OkHttpClient client = new OkHttpClient();

    public interface ProcessorCallback {
        void onLoaded(List<Card> data, String language, String country);

        void onFailed(int errorCode);
    }

    static class FeedResponse {
        @SerializedName("language")
        String language;
        @SerializedName("country")
        String country;
        @SerializedName("cards")
        List<FeedCard> cards;
    }

    public static void getData(Context context, int offset, int count, String source, int type,
                               String language, String country, final ProcessorCallback callback) {
        final Handler handler = new Handler(Looper.getMainLooper());
        String server = FunFeedManager.getInstance().getServerUrl();
        HttpUrl base = TextUtils.isEmpty(server) ? null : HttpUrl.parse(server);
        if (base == null) {
            callback.onFailed(ERROR_NO_SERVER);
            return;
        }
        HttpUrl.Builder url = base.newBuilder().addPathSegment("feeds")
                .addQueryParameter("source", source)
                .addQueryParameter("offset", String.valueOf(offset))
                .addQueryParameter("count", String.valueOf(count))
                .addQueryParameter("type", String.valueOf(type));
        if (language != null) url.addQueryParameter("language", language);
        if (country != null) url.addQueryParameter("country", country);
        client.newCall(new Request.Builder().url(url.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(handler, callback, ERROR_NETWORK);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    final FeedResponse feed = response.isSuccessful()
                            ? new Gson().fromJson(response.body().string(), FeedResponse.class) : null;
                    if (feed == null) {
                        fail(handler, callback, ERROR_RESPONSE);
                        return;
                    }
                    final List<Card> cards = new ArrayList<>();
                    if (feed.cards != null) cards.addAll(feed.cards);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLoaded(cards, feed.language, feed.country);
                        }
                    });
                } catch (RuntimeException e) {
                    fail(handler, callback, ERROR_RESPONSE);
                } catch (IOException e) {
                    fail(handler, callback, ERROR_NETWORK);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void fail(Handler handler, final ProcessorCallback callback, final int errorCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(errorCode);
            }
        });
    }
}
