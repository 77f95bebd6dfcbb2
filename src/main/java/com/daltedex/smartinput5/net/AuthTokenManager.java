package com.daltedex.smartinput5.net;

import android.text.TextUtils;

import com.daltedex.smartinput5.net.activate.TPActivateManager;

/** The auth token the store's pages use: the one the activation keeps. */
public class AuthTokenManager {
    private static AuthTokenManager sInstance;

    public static synchronized AuthTokenManager getInstance() {
        if (sInstance == null) {
            sInstance = new AuthTokenManager();
        }
        return sInstance;
    }

    public String getToken() {
        return TPActivateManager.getInstance().getAuthToken();
    }

    public void setToken(String token) {
        TPActivateManager.getInstance().setAuthToken(token);
    }

    /** Online once the app holds a token and a network is up. */
    public boolean isOnline() {
        return !TextUtils.isEmpty(getToken()) && NetworkManager.getInstance().isConnected();
    }
}
