package com.daltedex.scorpio.net;

import com.daltedex.scorpio.feeds.News;
import com.daltedex.scorpio.net.bean.BannerGoods;
import com.daltedex.scorpio.net.bean.FeedsGoods;
import com.daltedex.scorpio.net.bean.GameGoods;
import com.daltedex.scorpio.net.bean.PartitionItem;
import com.daltedex.scorpio.net.bean.PlaceHolderGoods;
import com.daltedex.scorpio.net.bean.StoreGoods;
import com.daltedex.scorpio.proxy.Scoripo;
import com.daltedex.scorpio.utils.StoreLog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The store server's data: the account token and the feed, page by page. The server's base URL
 * is the system property {@link #HOST_PROPERTY}.
 */
public class StoreRepository {
    public static final String HOST_PROPERTY = "scorpio.store.host";

    private final OkHttpClient client = new OkHttpClient();
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    /**
     * One page of the feed: its rows, whether another page follows, and where the ad row goes
     * (-1 for none).
     */
    public static class FeedsPage {
        public final List<Object> items = new ArrayList<>();
        public boolean hasMore;
        public int adPosition = -1;
    }

    public CompositeDisposable getSubscriptions() {
        return subscriptions;
    }

    public void fetchToken() {
        subscriptions.add(request("token", json -> new JSONObject(json).getString("token"))
                .subscribe(token -> Scoripo.getAccountProxy().setToken(token),
                        error -> StoreLog.warnWithThrowable("StoreRepository", "token", error)));
    }

    public Observable<FeedsPage> fetchFeeds(int page) {
        return request("feeds?page=" + page, json -> parseFeeds(new JSONObject(json)));
    }

    /**
     * GETs path from the server on an io thread and hands its parsed body to the main thread;
     * disposing cancels the call.
     */
    private <T> Observable<T> request(String path, Function<String, T> parser) {
        return Observable.<T>create(emitter -> {
            try {
                HttpUrl url = HttpUrl.get(System.getProperty(HOST_PROPERTY, "")).resolve(path);
                Call call = client.newCall(new Request.Builder().url(url)
                        .header("token", Scoripo.getAccountProxy().getToken()).build());
                emitter.setCancellable(call::cancel);
                try (Response response = call.execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " for " + url);
                    }
                    emitter.onNext(parser.apply(response.body().string()));
                    emitter.onComplete();
                }
            } catch (Exception e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static FeedsPage parseFeeds(JSONObject json) throws Exception {
        FeedsPage page = new FeedsPage();
        page.hasMore = json.getBoolean("has_more");
        JSONArray items = json.getJSONArray("items");
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            switch (item.getString("type")) {
                case "feeds": {
                    FeedsGoods goods = new FeedsGoods();
                    goods.url = item.getString("url");
                    goods.imageUrl = item.optString("image_url");
                    goods.title = item.getString("title");
                    goods.description = item.optString("description");
                    goods.type = item.optString("feeds_type");
                    goods.resId = item.optString("res_id");
                    page.items.add(goods);
                    break;
                }
                case "news": {
                    News news = new News();
                    news.url = item.getString("url");
                    news.imageUrl = item.optString("image_url");
                    news.title = item.getString("title");
                    news.description = item.optString("description");
                    news.resId = item.optString("res_id");
                    page.items.add(news);
                    break;
                }
                case "banner": {
                    BannerGoods banner = new BannerGoods();
                    JSONArray goodsList = item.getJSONArray("goods");
                    for (int j = 0; j < goodsList.length(); j++) {
                        StoreGoods goods = new StoreGoods();
                        goods.bannerUrl = goodsList.getJSONObject(j).getString("banner_url");
                        banner.goodsList.add(goods);
                    }
                    page.items.add(banner);
                    break;
                }
                case "game": {
                    GameGoods game = new GameGoods();
                    game.title = item.getString("title");
                    game.coverUrl = item.optString("cover_url");
                    page.items.add(game);
                    break;
                }
                case "partition": {
                    PartitionItem partition = new PartitionItem();
                    partition.name = item.getString("name");
                    page.items.add(partition);
                    break;
                }
                case "placeholder":
                    page.items.add(new PlaceHolderGoods());
                    break;
                case "ad":
                    page.adPosition = page.items.size();
                    break;
                default:
                    break;
            }
        }
        return page;
    }
}
