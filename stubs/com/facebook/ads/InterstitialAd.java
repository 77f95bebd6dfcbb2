// Stand-in for the Facebook Audience Network SDK (not served): a full-screen ad. Loading answers
// on the main thread through its listener (a placeholder ad from the placement id, or a no-fill
// error for an empty placement); show() starts AudienceNetworkActivity through the context the ad
// was made with, and that screen reports display, click and dismissal.
package com.facebook.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;

public class InterstitialAd implements Ad {
    static final String EXTRA_AD_ID = "adInterstitialUniqueId";
    static final HashMap<String, InterstitialAd> sShowing = new HashMap<>();

    private final Context mContext;
    private final String mPlacementId;
    private InterstitialAdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(Context context, String placementId) {
        mContext = context;
        mPlacementId = placementId;
    }

    public void setAdListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPlacementId)) {
                    if (mListener != null) mListener.onError(InterstitialAd.this, AdError.NO_FILL);
                } else {
                    mLoaded = true;
                    if (mListener != null) mListener.onAdLoaded(InterstitialAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public boolean show() {
        if (!mLoaded) {
            return false;
        }
        String id = String.valueOf(System.identityHashCode(this));
        sShowing.put(id, this);
        Intent intent = new Intent(mContext, AudienceNetworkActivity.class);
        intent.putExtra(EXTRA_AD_ID, id);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
        return true;
    }

    String getTitle() {
        return "Ad " + mPlacementId;
    }

    void onDisplayed() {
        if (mListener != null) {
            mListener.onInterstitialDisplayed(this);
            mListener.onLoggingImpression(this);
        }
    }

    void onClicked() {
        if (mListener != null) mListener.onAdClicked(this);
    }

    void onDismissed() {
        if (mListener != null) mListener.onInterstitialDismissed(this);
    }

    @Override
    public void destroy() {
        mListener = null;
        mLoaded = false;
    }
}
