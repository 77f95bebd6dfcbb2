// Stand-in for Google Mobile Ads (not served): a native ad for an app, with its icon.
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class NativeAppInstallAd extends NativeAd {
    public interface OnAppInstallAdLoadedListener {
        void onAppInstallAdLoaded(NativeAppInstallAd ad);
    }

    public NativeAppInstallAd(Context context, String adUnitId, AdListener listener) {
        super(context, adUnitId, listener);
    }

    public CharSequence getCallToAction() {
        return "Install";
    }

    public Image getIcon() {
        return image("icon.png");
    }
}
