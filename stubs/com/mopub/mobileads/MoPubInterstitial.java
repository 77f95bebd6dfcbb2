// Stand-in for the MoPub SDK (not served): a full-screen ad. Loading answers on the main thread
// through its listener (a placeholder ad from the ad unit id, or a no-fill error for an empty one);
// show() starts MoPubActivity, which reports showing, clicks and dismissal.
package com.mopub.mobileads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class MoPubInterstitial {
    static final HashMap<String, MoPubInterstitial> sShowing = new HashMap<>();

    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private final Context mContext;
    private final String mAdUnitId;
    private InterstitialAdListener mListener;
    private boolean mReady;

    public MoPubInterstitial(Context context, String adUnitId) {
        mContext = context;
        mAdUnitId = adUnitId;
    }

    public void setTesting(boolean testing) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    InterstitialAdListener getInterstitialAdListener() {
        return mListener;
    }

    String getAdUnitId() {
        return mAdUnitId;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAdUnitId)) {
                    if (mListener != null) mListener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                } else {
                    mReady = true;
                    if (mListener != null) mListener.onInterstitialLoaded(MoPubInterstitial.this);
                }
            }
        });
    }

    public boolean show() {
        if (!mReady) {
            return false;
        }
        mReady = false;
        String id = String.valueOf(System.identityHashCode(this));
        sShowing.put(id, this);
        Intent intent = new Intent(mContext, MoPubActivity.class);
        intent.putExtra(MoPubActivity.EXTRA_AD_ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        return true;
    }

    public void destroy() {
        mListener = null;
        mReady = false;
    }
}
