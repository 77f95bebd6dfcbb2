package com.daltedex.smartinput5.net.activate;

import android.content.SharedPreferences;

import com.daltedex.smartinput5.net.cmd.CmdActivate;
import com.daltedex.smartinput5.provider.ProviderHelper;

/**
 * Activation of this install. Each request is kept with its checker and point; the first one marks
 * the install activated, later ones count the points that asked again.
 */
public class TPActivateManager {
    private static final String STORE = "activate";
    private static final String KEY_ACTIVATED = "activated";
    private static final String KEY_POINT = "point";
    private static final String KEY_CHECKER = "checker";
    private static final String KEY_SYNC = "sync";
    private static final String KEY_COUNT = "count_";
    private static final String KEY_AUTH_TOKEN = "auth_token";
    private static TPActivateManager sInstance;

    public static synchronized TPActivateManager getInstance() {
        if (sInstance == null) {
            sInstance = new TPActivateManager();
        }
        return sInstance;
    }

    /**
     * @param checker an Activator.ActivateChecker ordinal
     * @param sync    whether the request is made at once rather than queued
     * @param point   a CmdActivate.ActivatePoint ordinal
     */
    public void activate(int checker, boolean sync, int point) {
        SharedPreferences store = ProviderHelper.getPreferences(STORE);
        String pointName = CmdActivate.ActivatePoint.values()[point].name();
        SharedPreferences.Editor editor = store.edit()
                .putInt(KEY_COUNT + pointName, store.getInt(KEY_COUNT + pointName, 0) + 1);
        if (!store.getBoolean(KEY_ACTIVATED, false)) {
            editor.putBoolean(KEY_ACTIVATED, true)
                    .putString(KEY_POINT, pointName)
                    .putString(KEY_CHECKER, Activator.ActivateChecker.values()[checker].name())
                    .putBoolean(KEY_SYNC, sync);
        }
        editor.apply();
    }

    /** The token the server handed this install at activation, or null. */
    public String getAuthToken() {
        return ProviderHelper.getPreferences(STORE).getString(KEY_AUTH_TOKEN, null);
    }

    /** Keeps the server's token; an empty one forgets it. */
    public void setAuthToken(String token) {
        SharedPreferences.Editor editor = ProviderHelper.getPreferences(STORE).edit();
        if (token == null || token.isEmpty()) {
            editor.remove(KEY_AUTH_TOKEN);
        } else {
            editor.putString(KEY_AUTH_TOKEN, token);
        }
        editor.apply();
    }
}
