package com.daltedex.smallvideo.ui;

import android.app.Activity;

import com.daltedex.smallvideo.util.Logger;

/**
 * The share flow for users who must be signed in: a signed-in user shares at once. Signing in is
 * not part of this build, so a user who is not signed in does not share.
 */
public class ShareLoginHelper {

    public interface LoginCallback {
        void onLoggedIn();
    }

    public ShareLoginHelper(Activity activity, boolean hasLogin, LoginCallback callback) {
        if (hasLogin) {
            callback.onLoggedIn();
        } else {
            Logger.info("ShareLoginHelper", "not signed in, no share");
        }
    }
}
