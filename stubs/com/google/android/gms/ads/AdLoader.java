// Stand-in for Google Mobile Ads (not served): loads native ads. Loading answers on the main thread:
// an app install ad from the ad unit id when the builder takes them (else a content ad), through
// the format's listener, or a no-fill error through the ad listener for an empty ad unit id.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdLoader {
    private final Builder mBuilder;

    private AdLoader(Builder builder) {
        mBuilder = builder;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Builder b = mBuilder;
                if (TextUtils.isEmpty(b.mAdUnitId)) {
                    if (b.mAdListener != null) b.mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else if (b.mInstallListener != null) {
                    b.mInstallListener.onAppInstallAdLoaded(new NativeAppInstallAd(b.mContext, b.mAdUnitId, b.mAdListener));
                } else if (b.mContentListener != null) {
                    b.mContentListener.onContentAdLoaded(new NativeContentAd(b.mContext, b.mAdUnitId, b.mAdListener));
                }
            }
        });
    }

    public static final class Builder {
        private final Context mContext;
        private final String mAdUnitId;
        private NativeAppInstallAd.OnAppInstallAdLoadedListener mInstallListener;
        private NativeContentAd.OnContentAdLoadedListener mContentListener;
        private AdListener mAdListener;

        public Builder(Context context, String adUnitId) {
            mContext = context;
            mAdUnitId = adUnitId;
        }

        public Builder forAppInstallAd(NativeAppInstallAd.OnAppInstallAdLoadedListener listener) {
            mInstallListener = listener;
            return this;
        }

        public Builder forContentAd(NativeContentAd.OnContentAdLoadedListener listener) {
            mContentListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            mAdListener = listener;
            return this;
        }

        public Builder withNativeAdOptions(NativeAdOptions options) {
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
