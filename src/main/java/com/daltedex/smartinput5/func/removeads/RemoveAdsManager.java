package com.daltedex.smartinput5.func.removeads;

import android.content.SharedPreferences;

import com.daltedex.smartinput5.provider.ProviderHelper;

/**
 * The remove-ads purchase as this device knows it: bought here, then synced to the user's
 * account. Nothing here grants it; without a purchase it is never active.
 */
public class RemoveAdsManager {
    public static final String SKU_REMOVE_ADS = "remove.ads.formal";
    private static final String STORE = "remove_ads";
    private static final String KEY_ACTIVE = "active";
    private static final String KEY_SYNCED = "synced";
    private static RemoveAdsManager sInstance;

    public static synchronized RemoveAdsManager getInstance() {
        if (sInstance == null) {
            sInstance = new RemoveAdsManager();
        }
        return sInstance;
    }

    private SharedPreferences getStore() {
        return ProviderHelper.getPreferences(STORE);
    }

    public boolean isActive() {
        return getStore().getBoolean(KEY_ACTIVE, false);
    }

    /** The purchase went through: ads stay off, and the account is told at the next sync. */
    void activate() {
        getStore().edit().putBoolean(KEY_ACTIVE, true).putBoolean(KEY_SYNCED, false).apply();
    }

    /** An active purchase the account has not heard of yet. */
    public boolean needsSync() {
        return isActive() && !getStore().getBoolean(KEY_SYNCED, false);
    }

    public void sync() {
        getStore().edit().putBoolean(KEY_SYNCED, true).apply();
    }
}
