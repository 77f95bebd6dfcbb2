package com.daltedex.smallvideo.util;

import android.app.Activity;
import android.content.Intent;

import com.daltedex.smallvideo.model.api.ShortUrlApi;

/** Sends the video's link to WhatsApp: the short link, or the full one when none came back. */
class WhatsAppShareCallback implements ShortUrlApi.ShortUrlCallback {

    private final String ctid;
    private final String tu;
    private final String url;
    private final Activity activity;

    WhatsAppShareCallback(String ctid, String tu, String url, Activity activity) {
        this.ctid = ctid;
        this.tu = tu;
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onShortUrl(FeedsShareUtil.ShortUrlResponse response) {
        send(response.getShort_url());
    }

    @Override
    public void onFailure() {
        send(url);
    }

    private void send(String link) {
        Logger.log(FeedsShareUtil.TAG, "whatsapp share ctid = [%s], tu = [%s], link = [%s]", ctid, tu, link);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        activity.startActivity(intent);
    }
}
