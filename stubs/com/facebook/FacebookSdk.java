/*
 * Stand-in for the Facebook SDK's entry point (a sign-in and analytics service that cannot be
 * reached here): it only remembers that the app initialized it.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
    private static volatile boolean initialized = false;

    private FacebookSdk() {
    }

    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
