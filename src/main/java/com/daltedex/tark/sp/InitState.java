package com.daltedex.tark.sp;

import android.content.Context;
import android.view.View;

import com.eldedor.android.mediation.sdk.AdManager;

/**
 * Whether the app has set up what the lock screen needs (the ad SDK its page shows ads from), and
 * the apps view the host may put in place of the lock screen's own apps row.
 */
public class InitState {
    /** A host's own apps view for the lock screen. */
    public interface AppsProvider {
        View createView(Context context);

        int getViewHeight(Context context);

        void resume();

        void pause();

        void release();
    }

    private static AppsProvider sAppsProvider;

    public static boolean isInitialized() {
        return AdManager.sInitialized;
    }

    public static boolean hasAppsProvider() {
        return sAppsProvider != null;
    }

    public static AppsProvider getAppsProvider() {
        return sAppsProvider;
    }
}
