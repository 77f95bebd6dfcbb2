package com.daltedex.smallvideo.util;

import android.app.Activity;
import android.content.Intent;

import com.daltedex.smallvideo.ui.ShareLoginHelper;

/** Once the user is signed in, the video's link goes to the system's share sheet. */
class ShareLoginCallback implements ShareLoginHelper.LoginCallback {

    private final Activity activity;
    private final String url;
    private final String ctid;
    private final String tu;

    ShareLoginCallback(Activity activity, String url, String ctid, String tu) {
        this.activity = activity;
        this.url = url;
        this.ctid = ctid;
        this.tu = tu;
    }

    @Override
    public void onLoggedIn() {
        FeedsShareUtil.analyzer.trackShare(ctid, tu, "system");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, url);
        activity.startActivity(Intent.createChooser(intent, null));
    }
}
