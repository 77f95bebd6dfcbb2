package com.fenravio.library;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.fenravio.analytics.AnalyticsConfig;
import com.fenravio.analytics.Tracker;
import com.fenravio.library.api.FenravioApi;
import com.fenravio.library.api.network.ModeHelper;
import com.fenravio.library.glide.OkHttpGlideModule;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Starts the sticker library: the user, the API with its cache, the tracker, the image host and
 * Glide's client. The system property {@link #API_URL_PROPERTY} points the API and the images at
 * another server (e.g. http://127.0.0.1:port); without it the built-in hosts are used.
 */
public final class StickerSdk {
  public static final String API_URL_PROPERTY = "fenravio.api.url";
  static final String MEDIA_URL = "https://media.stickers.example";

  private static StickerSdk instance;

  private final Context context;
  private final Tracker tracker;
  private final OkHttpClient client;

  private StickerSdk(Context context, String appCode) {
    this.context = context;
    ContextHelper.init(context);
    String apiUrl = System.getProperty(API_URL_PROPERTY);
    client = new OkHttpClient.Builder().connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();
    Uri apiHost = Uri.parse(apiUrl != null ? apiUrl : FenravioApi.DIRECT_URL);
    String domain = apiHost.getAuthority();
    AnalyticsConfig.uploadUrl = apiHost.getScheme() + "://" + domain + "/events";
    String userId = ContextHelper.getInstance().getUserId();
    tracker = new Tracker(context, domain, userId, userId, appCode);
    LibraryContext.getInstance().setBaseUri(Uri.parse(apiUrl != null ? apiUrl : MEDIA_URL));
    File cacheDir = new File(context.getCacheDir(), "fenravio");
    OkHttpGlideModule.setup(client, new File(cacheDir, "images"));
    FenravioApi.init(appCode, tracker, client, new ModeHelper(new File(cacheDir, "api")),
        apiUrl == null ? null : apiUrl + "/api", null, apiUrl == null ? null : apiUrl + "/api");
  }

  public static synchronized void init(Context context, String appCode) {
    instance = new StickerSdk(context.getApplicationContext(), appCode);
  }

  public static StickerSdk getInstance() {
    if (instance == null) {
      throw new IllegalStateException("StickerSdk not initialized");
    }
    return instance;
  }

  OkHttpClient getClient() {
    return client;
  }

  public void onPackOpened(int packId, String origin) {
    tracker.trackPackView(packId, origin, null);
  }

  public void onLowMemory() {
    Glide.get(context).clearMemory();
  }

  public void onTrimMemory(int level) {
    Glide.get(context).trimMemory(level);
  }
}
