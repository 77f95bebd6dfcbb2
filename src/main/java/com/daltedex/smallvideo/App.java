package com.daltedex.smallvideo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import com.facebook.CallbackManager;

import java.util.Map;
import java.util.UUID;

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

    /** Signing in is not part of this build, so every user is a guest. */
    public boolean isGuest() {
        return true;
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
}
