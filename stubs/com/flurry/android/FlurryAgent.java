// Stand-in for the Flurry SDK (not served): the agent's start and sessions. It starts only with an
// API key; sessions are counted per start/end.
package com.flurry.android;

import android.content.Context;
import android.text.TextUtils;

public final class FlurryAgent {
    private static String sApiKey;
    private static int sSessions;

    private FlurryAgent() {
    }

    public static void setLogEnabled(boolean enabled) {
    }

    public static synchronized void init(Context context, String apiKey) {
        if (!TextUtils.isEmpty(apiKey)) {
            sApiKey = apiKey;
        }
    }

    public static synchronized boolean isInitialized() {
        return sApiKey != null;
    }

    public static synchronized boolean isSessionActive() {
        return sSessions > 0;
    }

    public static synchronized void onStartSession(Context context) {
        if (sApiKey != null) {
            sSessions++;
        }
    }

    public static synchronized void onEndSession(Context context) {
        if (sSessions > 0) {
            sSessions--;
        }
    }
}
