package com.daltedex.smallvideo.util;

import com.daltedex.smallvideo.App;

/** Logs whether the Facebook share went out. */
class FacebookShareCallback implements App.ShareCallback {

    private final String ctid;
    private final String tu;

    FacebookShareCallback(String ctid, String tu) {
        this.ctid = ctid;
        this.tu = tu;
    }

    @Override
    public void onShareResult(boolean shared) {
        Logger.log(FeedsShareUtil.TAG, "facebook share ctid = [%s], tu = [%s]: %b", ctid, tu, shared);
    }
}
