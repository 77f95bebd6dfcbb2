package com.daltedex.smallvideo.loader;

import android.os.Handler;
import android.os.Looper;

import com.daltedex.smallvideo.feeds.FeedsRequest;
import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;
import com.daltedex.smallvideo.item.feeds.NewsBean;
import com.daltedex.smallvideo.item.feeds.NewsItem;
import com.daltedex.smallvideo.item.feeds.NewsVideoItem;
import com.daltedex.smallvideo.model.api.response.NewsResponse;
import com.daltedex.smallvideo.ui.FeedsGridListener;
import com.daltedex.smallvideo.util.FeedsConst;
import com.daltedex.smallvideo.util.Logger;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads one page of a feed from the feed API and hands the items to its view on the main thread:
 * onFeedsListSuccess with the page, onFeedsListEnd when the page is empty, onFeedsListError when
 * the request or the answer fails. The API's address is the system property
 * {@value #FEEDS_URL_PROPERTY}.
 */
public class FeedsLoader {

    public static final String FEEDS_URL_PROPERTY = "smallvideo.feeds.url";

    private static final String TAG = "FeedsLoader";

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final FeedsGridListener listener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private Call call;

    private boolean released;

    /** Whether watching the loaded videos earns rewards (not for guests and trending feeds). */
    private boolean rewardEnabled;

    public FeedsLoader(FeedsGridListener listener) {
        this.listener = listener;
    }

    /** Sends the request; a request still running is cancelled first. */
    public void load(FeedsRequest request) {
        cancel();
        call = null;
        listener.onFeedsListStart();
        HttpUrl url = requestUrl(request);
        if (url == null) {
            Logger.error(TAG, "no feed API address");
            post(null, request);
            return;
        }
        final FeedsRequest sent = request;
        call = CLIENT.newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call failed, IOException e) {
                Logger.error(TAG, "load failed: %s", e.getMessage());
                post(null, sent, failed);
            }

            @Override
            public void onResponse(Call done, Response response) throws IOException {
                NewsResponse news = null;
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        news = new Gson().fromJson(response.body().string(), NewsResponse.class);
                    }
                } catch (RuntimeException | IOException e) {
                    Logger.error(TAG, "bad answer: %s", e.getMessage());
                } finally {
                    response.close();
                }
                post(news, sent, done);
            }
        });
    }

    /** The feed API's address for the request; null when no address is set. */
    public static HttpUrl requestUrl(FeedsRequest request) {
        HttpUrl base = HttpUrl.parse(System.getProperty(FEEDS_URL_PROPERTY, ""));
        if (base == null) {
            return null;
        }
        HttpUrl.Builder url = base.newBuilder()
                .addQueryParameter(FeedsConst.CHANNEL_ID_KEY, String.valueOf(request.getChannelId()))
                .addQueryParameter(FeedsConst.FTU_PARAM, String.valueOf(request.getFtu()))
                .addQueryParameter("offset", String.valueOf(request.getOffset()))
                .addQueryParameter(FeedsConst.CTN_PARAM, String.valueOf(request.getCount()));
        if (request.getS() != null && !request.getS().isEmpty()) {
            url.addQueryParameter(FeedsConst.S_PARAM, request.getS());
        }
        if (request.getCtid() != null && !request.getCtid().isEmpty()) {
            url.addQueryParameter(FeedsConst.CTID_PARAM, request.getCtid());
        }
        if (request.getLoadType() != null) {
            url.addQueryParameter(FeedsConst.MODE_PARAM, request.getLoadType());
        }
        return url.build();
    }

    private void post(final NewsResponse news, final FeedsRequest request) {
        post(news, request, call);
    }

    private void post(final NewsResponse news, final FeedsRequest request, final Call posted) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (released || (posted != null && posted.isCanceled())) {
                    return;
                }
                if (news == null) {
                    listener.onFeedsListError();
                    return;
                }
                ArrayList<FeedsBaseItem> items = toItems(news, request);
                if (items.isEmpty()) {
                    listener.onFeedsListEnd();
                } else {
                    listener.onFeedsListSuccess(items, items.size());
                }
            }
        });
    }

    /** Every cts entry becomes one item; each carries the s and pn of its news block. */
    public static ArrayList<FeedsBaseItem> toItems(NewsResponse news, FeedsRequest request) {
        ArrayList<FeedsBaseItem> items = new ArrayList<>();
        if (news.getNews() == null) {
            return items;
        }
        for (NewsResponse.NewsBean block : news.getNews()) {
            if (block.getCts() == null) {
                continue;
            }
            for (NewsResponse.NewsBean.CtsBean cts : block.getCts()) {
                ArrayList<String> images = new ArrayList<>();
                if (cts.getCover_img_url() != null) {
                    for (NewsResponse.NewsBean.CtsBean.CoverImage image : cts.getCover_img_url()) {
                        images.add(image.getUrl());
                    }
                }
                NewsBean bean = new NewsBean.NewsItemBuilder()
                        .newsId(cts.getReserved())
                        .title(cts.getTitle())
                        .url(cts.getVideo_url() != null ? cts.getVideo_url() : cts.getCurl())
                        .layout(cts.getLayout())
                        .imageUrlList(images)
                        .coverImages(cts.getCover_img_url() == null ? null
                                : new ArrayList<>(cts.getCover_img_url()))
                        .coverImagesCount(cts.getCount_image())
                        .source(cts.getSource())
                        .time(cts.getTime())
                        .timeStamp(cts.getTimestamp())
                        .duration(cts.getDuration())
                        .shareUrl(cts.getShare_url())
                        .shareIconUrl(cts.getShare_icon_url())
                        .likes_count(cts.getLikes_count())
                        .click_count(cts.getClick_count())
                        .sourceId(cts.getSource_id())
                        .videoUpId(cts.getVideoup_id())
                        .s(block.getS())
                        .pn(block.getPn())
                        .build();
                // The video layouts (5 normal, 10 immersive, 11 trending, 12 banner) play in place.
                int layout = cts.getLayout();
                items.add(layout == 5 || layout == 10 || layout == 11 || layout == 12
                        ? new NewsVideoItem(bean, request.getChannelId(), request.getFtu())
                        : new NewsItem(bean, request.getChannelId(), request.getFtu()));
            }
        }
        return items;
    }

    public void setRewardEnabled(boolean enabled) {
        rewardEnabled = enabled;
    }

    public boolean isRewardEnabled() {
        return rewardEnabled;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }

    public void release() {
        released = true;
        cancel();
    }
}
