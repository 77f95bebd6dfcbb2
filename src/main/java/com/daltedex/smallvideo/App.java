package com.daltedex.smallvideo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.daltedex.smallvideo.util.Logger;
import com.daltedex.smartinput5.func.TAccountManager;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.facebook.CallbackManager;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * The small-video feeds' link to the app that hosts them: the application context, the editor the
 * keyboard is typing into (the share target) and the host's event and share hooks.
 */
public class App {

    private static final App instance = new App();

    private static final String sessionId = UUID.randomUUID().toString();

    private static Context context;

    private static String editorName;

    private static EventCallback eventCallback;

    private static final ShareManager shareManager = new ShareManager();

    private static VideoPlayedListener videoPlayedListener;

    private static final StatRecorder statRecorder = new StatRecorder();

    private static final CoinHandler coinHandler = new CoinHandler();

    /** Called by the screens that host the feeds, with any context of the app. */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static App getInstance() {
        return instance;
    }

    /** A user not signed in to the app's account is a guest. */
    public boolean isGuest() {
        return !TAccountManager.getInstance().isLoggedIn();
    }

    /** One id for the app's run, tying together the events of one use of the feeds. */
    public static String getSessionId() {
        return sessionId;
    }

    /** The size of a banner card, which its loading placeholders take. */
    public static int getLoadingWidth() {
        return context.getResources().getDimensionPixelSize(R.dimen.biu_banner_item_width);
    }

    public static int getLoadingHeight() {
        return context.getResources().getDimensionPixelSize(R.dimen.biu_banner_item_height);
    }

    /** The package of the app whose text field the keyboard is serving; null when none. */
    public static String getEditorName() {
        return editorName;
    }

    public static void setEditorName(String packageName) {
        editorName = packageName;
    }

    public static EventCallback getEventCallback() {
        return eventCallback;
    }

    public static ShareManager getShareManager() {
        return shareManager;
    }

    public interface EventCallback {
        void onEvent(String event, Map<String, Object> params);
    }

    public interface ShareCallback {
        void onShareResult(boolean shared);
    }

    /** Shares a link to the Facebook app through the system's send intent. */
    public static class ShareManager {
        public void share(Activity activity, String url, CallbackManager callbackManager, ShareCallback callback) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.setPackage("com.facebook.katana");
            intent.putExtra(Intent.EXTRA_TEXT, url);
            boolean shared = true;
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                shared = false;
            }
            callback.onShareResult(shared);
        }
    }

    /** Told when a video has been watched far enough to count (the host's rewards). */
    public static VideoPlayedListener getVideoPlayedListener() {
        return videoPlayedListener;
    }

    public static void setVideoPlayedListener(VideoPlayedListener listener) {
        videoPlayedListener = listener;
    }

    public static StatRecorder getStatRecorder() {
        return statRecorder;
    }

    public static CoinHandler getCoinHandler() {
        return coinHandler;
    }

    /** The popup player was closed while none of the app's screens was in front. */
    public static void onPopupClosedInBackground() {
        Logger.info("App", "popup closed in background");
    }

    public interface VideoPlayedListener {
        void onVideoPlayed(String videoId, String layoutType);
    }

    public interface CoinCallback {
        void onExchanged(int coins);

        void onFailed(int resultCode);
    }

    /** Counts of the reward panel's use. */
    public static class StatRecorder {
        public void recordRewardFull() {
            Logger.info("StatRecorder", "reward full");
        }

        public void recordCollectClick(int grade, String source) {
            Logger.info("StatRecorder", "collect click, grade %d, from %s", grade, source);
        }
    }

    /**
     * Exchanges the reward panel's boxes for coins at the coin service (its address is the
     * system property {@value #COIN_URL_PROPERTY}). The answer comes on the main thread: the coins
     * now held, or the service's result code (-1 when it could not be asked).
     */
    public static class CoinHandler {

        public static final String COIN_URL_PROPERTY = "smallvideo.coin.url";

        private static final int RESULT_OK = 2000;

        private final OkHttpClient client = new OkHttpClient();

        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        public void exchangeCoins(int count, String color, final CoinCallback callback) {
            HttpUrl base = HttpUrl.parse(System.getProperty(COIN_URL_PROPERTY, ""));
            if (base == null) {
                answer(callback, -1, 0);
                return;
            }
            HttpUrl url = base.newBuilder().addQueryParameter("count", String.valueOf(count))
                    .addQueryParameter("color", color).build();
            client.newCall(new Request.Builder().url(url).post(RequestBody.create(null, new byte[0])).build())
                    .enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            answer(callback, -1, 0);
                        }

                        @Override
                        public void onResponse(Call call, Response response) throws IOException {
                            int code = -1;
                            int coins = 0;
                            try {
                                JsonObject json = new JsonParser().parse(response.body().string()).getAsJsonObject();
                                code = json.get("result_code").getAsInt();
                                coins = json.has("coins") ? json.get("coins").getAsInt() : 0;
                            } catch (RuntimeException | IOException e) {
                                Logger.error("CoinHandler", "bad answer: %s", e);
                            } finally {
                                response.close();
                            }
                            answer(callback, code, coins);
                        }
                    });
        }

        private void answer(final CoinCallback callback, final int code, final int coins) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (code == RESULT_OK) {
                        callback.onExchanged(coins);
                    } else {
                        callback.onFailed(code);
                    }
                }
            });
        }
    }
}
