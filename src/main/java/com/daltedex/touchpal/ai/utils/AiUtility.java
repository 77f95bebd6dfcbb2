package com.daltedex.touchpal.ai.utils;

import android.support.customtabs.CustomTabsClient;

import com.daltedex.touchpal.ai.AiEngine;

import java.util.Collections;

/** The assistant's switches as the keyboard sees them. */
public class AiUtility {
    /** Whether the assistant can serve the function bar. */
    public static boolean q() {
        return AiEngine.a().n();
    }

    /** The bar mode the assistant asks for: 3 is the normal bar. */
    public static int P() {
        return q() ? 0 : 3;
    }

    /**
     * Whether the keyboard window keeps to the keyboard with fixed room above it, rather than
     * reaching up to the assistant's detail margin: it does while the assistant cannot run.
     */
    public static boolean y() {
        return !q();
    }

    /** Density-independent pixels to pixels. */
    public static int a(int dp) {
        return (int) (dp * android.content.res.Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Pages open in the app's own web view when no browser on the device offers Custom Tabs. */
    public static boolean shouldUseWebView() {
        return CustomTabsClient.getPackageName(AiEngine.getContext(), Collections.<String>emptyList()) == null;
    }
}
