package com.daltedex.smartinput5.func;

import android.content.SharedPreferences;

import com.daltedex.smartinput5.net.login.stub.SignInService;
import com.daltedex.smartinput5.provider.ProviderHelper;

/**
 * The user's account as this device knows it: the sign-in token and the membership and no-ads
 * states the account server granted. Nothing here grants them; without a sign-in every check is
 * false.
 */
public class TAccountManager {
    private static final String STORE = "account";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_VIP = "vip";
    private static final String KEY_NO_ADS = "no_ads";
    private static TAccountManager sInstance;

    /** Told whether a sign-in succeeded. */
    public interface LoginCallback {
        void onLoginResult(boolean loggedOn);
    }

    public static synchronized TAccountManager getInstance() {
        if (sInstance == null) {
            sInstance = new TAccountManager();
        }
        return sInstance;
    }

    private SharedPreferences getStore() {
        return ProviderHelper.getPreferences(STORE);
    }

    public boolean isLoggedIn() {
        return getStore().getString(KEY_TOKEN, null) != null;
    }

    public boolean isVip() {
        return isLoggedIn() && getStore().getBoolean(KEY_VIP, false);
    }

    public boolean isNoAdsUser() {
        return isLoggedIn() && getStore().getBoolean(KEY_NO_ADS, false);
    }

    public boolean isAdFree() {
        return isVip() || isNoAdsUser();
    }

    /** Signs in at the sign-in service (a stand-in here) and keeps the account token it answers. */
    public boolean login() {
        getStore().edit().putString(KEY_TOKEN, SignInService.signIn()).apply();
        return isLoggedIn();
    }

    /** Forgets the account and every state it granted. */
    public void logout() {
        getStore().edit().clear().apply();
    }
}
