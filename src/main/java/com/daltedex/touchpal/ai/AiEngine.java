package com.daltedex.touchpal.ai;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.net.activate.TPActivateManager;
import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;
import com.daltedex.touchpal.ai.component.AbsComponent;
import com.daltedex.touchpal.ai.component.AccuWeather;
import com.daltedex.touchpal.ai.component.Clipboard;
import com.daltedex.touchpal.ai.component.DisplayManager;
import com.daltedex.touchpal.ai.component.InputBridge;
import com.daltedex.touchpal.ai.component.SwiftPaste;
import com.daltedex.touchpal.ai.network.CardSearchRequest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The assistant's engine: it runs where its card search service is set (ai.cardsearch.url). It
 * hands messages (a copy: 4; the keyboard shown: 2; the field changed: 106; the server's weather
 * intents: 103) to its components, on the main thread; its web pages take the app's activation
 * token and are recorded as they open.
 */
public class AiEngine {
    /** A text was copied; obj is the text. */
    public static final int MSG_CLIPBOARD_CHANGED = 4;
    private static AiEngine sInstance;
    private static final InputBridge INPUT_BRIDGE = new InputBridge();
    private static final DisplayManager DISPLAY_MANAGER = new DisplayManager();
    private final List<AbsComponent> components = new ArrayList<>();
    private ClipboardManager clipboard;
    private final ClipboardManager.OnPrimaryClipChangedListener clipListener = () -> {
        String text = Clipboard.getText(getInputBridge().getClipboardSource());
        if (text != null) {
            sendMessage(Message.obtain(null, MSG_CLIPBOARD_CHANGED, text));
        }
    };
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            for (AbsComponent component : components) {
                if (component.acceptsMessageType(msg.what) && component.isAvailable()) {
                    component.handleMessage(msg);
                }
            }
        }
    };

    private AiEngine() {
        components.add(new AccuWeather());
        components.add(new SwiftPaste());
    }

    /**
     * The keyboard started: nothing an earlier keyboard showed stays, and copies in the context's
     * clipboard now reach the components.
     */
    public synchronized void start(Context context) {
        DISPLAY_MANAGER.hideAll();
        if (clipboard != null) {
            clipboard.removePrimaryClipChangedListener(clipListener);
        }
        clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.addPrimaryClipChangedListener(clipListener);
    }

    /** Gives the token the assistant's web pages are opened with. */
    public interface AuthProvider {
        String getAuthToken();
    }

    /** Told of each web page the assistant opens. */
    public interface WebPageHandler {
        void onPageOpened(Context context, String shareData, String url, boolean needJsApi);
    }

    private static final AuthProvider AUTH_PROVIDER = () -> TPActivateManager.getInstance().getAuthToken();

    private static final WebPageHandler WEB_PAGE_HANDLER = (context, shareData, url, needJsApi) -> {
        Map<String, Serializable> params = new HashMap<>();
        params.put("url", url);
        params.put("js_api", needJsApi);
        AnalyticsReporter.recordEventWithParams("detail_page_opened", params);
    };

    public static Context getContext() {
        return TPApplication.getAppContext();
    }

    public static AuthProvider getAuthProvider() {
        return AUTH_PROVIDER;
    }

    public static WebPageHandler getWebPageHandler() {
        return WEB_PAGE_HANDLER;
    }

    public static synchronized AiEngine getInstance() {
        if (sInstance == null) {
            sInstance = new AiEngine();
        }
        return sInstance;
    }

    public static InputBridge getInputBridge() {
        return INPUT_BRIDGE;
    }

    public static DisplayManager getDisplayManager() {
        return DISPLAY_MANAGER;
    }

    /** Whether the engine runs. */
    public boolean isRunning() {
        return System.getProperty(CardSearchRequest.URL_PROPERTY) != null;
    }

    /** Whether the assistant works: it runs and the user has not turned it off. */
    public boolean isAiEnabled() {
        return isRunning() && !Talia.getInstance().isDisabled();
    }

    /** Hands the message to the components that take it. */
    public void sendMessage(Message message) {
        Message copy = Message.obtain(handler, message.what, message.arg1, message.arg2, message.obj);
        copy.setData(message.getData());
        copy.sendToTarget();
    }

    public void onReplyClick() {
        AnalyticsReporter.recordEvent("ai_reply_click");
    }

    public void onOpenCards() {
        AnalyticsReporter.recordEvent("ai_open_cards");
    }
}
