// Stand-in for Google Mobile Ads (not served): a native ad for content, with its advertiser's logo.
package com.google.android.gms.ads.formats;

import android.content.Context;

import com.google.android.gms.ads.AdListener;

public class NativeContentAd extends NativeAd {
    public interface OnContentAdLoadedListener {
        void onContentAdLoaded(NativeContentAd ad);
    }

    public NativeContentAd(Context context, String adUnitId, AdListener listener) {
        super(context, adUnitId, listener);
    }

    public CharSequence getCallToAction() {
        return "Open";
    }

    public Image getLogo() {
        return image("logo.png");
    }
}
