// Stand-in for Google Mobile Ads (not served): a full-screen ad. Loading answers on the main thread
// through its listener (a placeholder ad from the ad unit id, or a no-fill error for an empty one);
// show() starts AdActivity through the context the ad was made with, and that screen reports
// opening, leaving the app on a tap, and closing.
package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public final class InterstitialAd {
    private final Context mContext;
    private String mAdUnitId;
    private AdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context) {
        mContext = context;
    }

    public void setAdUnitId(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    AdListener getAdListener() {
        return mListener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAdUnitId)) {
                    if (mListener != null) mListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                } else {
                    mLoaded = true;
                    if (mListener != null) mListener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        String id = String.valueOf(System.identityHashCode(this));
        AdActivity.sShowing.put(id, this);
        Intent intent = new Intent(mContext, AdActivity.class);
        intent.putExtra(AdActivity.EXTRA_AD_ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }
}
