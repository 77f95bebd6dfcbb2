package com.eldedor.android.mediation.sdk;

import android.content.Context;

/**
 * Refills the cache of ad spaces whose config asks for it.
 */
public class AutoCache {
    private static final AutoCache sInstance = new AutoCache();

    public static AutoCache getInstance() {
        return sInstance;
    }

    public void checkCache(Context context, int adSpace) {
        AdsSource source = AdManager.getInstance().findAdsSource(adSpace);
        if (source != null && source.needAutoCache()) {
            AdManager.getInstance().triggerAutoCache(context, adSpace);
        }
    }
}
