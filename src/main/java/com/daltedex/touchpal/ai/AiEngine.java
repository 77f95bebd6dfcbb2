package com.daltedex.touchpal.ai;

import android.content.Context;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.net.activate.TPActivateManager;
import com.daltedex.touchpal.ai.analyze.AnalyticsReporter;
import com.daltedex.touchpal.ai.network.CardSearchRequest;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The assistant's engine: it runs where its card search service is set (ai.cardsearch.url); its
 * web pages take the app's activation token and are recorded as they open.
 */
public class AiEngine {
    private static AiEngine sInstance;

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

    public static synchronized AiEngine a() {
        if (sInstance == null) {
            sInstance = new AiEngine();
        }
        return sInstance;
    }

    /** Whether the engine runs. */
    public boolean n() {
        return System.getProperty(CardSearchRequest.URL_PROPERTY) != null;
    }
}
