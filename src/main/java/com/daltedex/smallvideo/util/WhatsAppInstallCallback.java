package com.daltedex.smallvideo.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.daltedex.smallvideo.ui.InstallPromptHelper;

/** The user agreed to install WhatsApp: its store page is opened. */
class WhatsAppInstallCallback implements InstallPromptHelper.PromptCallback {

    private final Activity activity;
    private final String url;
    private final String ctid;
    private final String tu;

    WhatsAppInstallCallback(Activity activity, String url, String ctid, String tu) {
        this.activity = activity;
        this.url = url;
        this.ctid = ctid;
        this.tu = tu;
    }

    @Override
    public void onConfirm() {
        Logger.log(FeedsShareUtil.TAG, "install whatsapp to share ctid = [%s], tu = [%s], url = [%s]", ctid, tu, url);
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.whatsapp")));
        } catch (ActivityNotFoundException e) {
            Logger.error(FeedsShareUtil.TAG, "no app store");
        }
    }
}
