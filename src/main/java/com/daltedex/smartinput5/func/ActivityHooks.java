package com.daltedex.smartinput5.func;

import android.content.Context;

/**
 * Gives entry points that are no activity (receivers, overlay cards) the application context,
 * once the first of them has initialized it.
 */
public class ActivityHooks {
    private static Context sContext;

    public static boolean isInitialized() {
        return sContext != null;
    }

    public static void initialize(Context context, boolean fromInputMethod) {
        sContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
