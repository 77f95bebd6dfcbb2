// Stand-in for the myTarget SDK (not served): a full-screen ad of a slot. Loading answers on the
// main thread through its listener (a placeholder ad from the slot id, or "No ad" for a slot id of
// 0 or less); show() starts MyTargetActivity, which reports display, clicks and dismissal.
package com.my.target.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.my.target.common.MyTargetActivity;

public final class InterstitialAd {
    public interface InterstitialAdListener {
        void onLoad(InterstitialAd ad);

        void onNoAd(String reason, InterstitialAd ad);

        void onClick(InterstitialAd ad);

        void onDismiss(InterstitialAd ad);

        void onVideoCompleted(InterstitialAd ad);

        void onDisplay(InterstitialAd ad);
    }

    private final int mSlotId;
    private final Context mContext;
    private InterstitialAdListener mListener;
    private boolean mLoaded;

    public InterstitialAd(int slotId, Context context) {
        mSlotId = slotId;
        mContext = context;
    }

    public void setListener(InterstitialAdListener listener) {
        mListener = listener;
    }

    public InterstitialAdListener getListener() {
        return mListener;
    }

    public int getSlotId() {
        return mSlotId;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mSlotId <= 0) {
                    if (mListener != null) mListener.onNoAd("No ad", InterstitialAd.this);
                } else {
                    mLoaded = true;
                    if (mListener != null) mListener.onLoad(InterstitialAd.this);
                }
            }
        });
    }

    public void show() {
        if (!mLoaded) {
            return;
        }
        mLoaded = false;
        Intent intent = new Intent(mContext, MyTargetActivity.class);
        intent.putExtra(MyTargetActivity.EXTRA_AD_ID, MyTargetActivity.hold(this));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(intent);
    }

    public void destroy() {
        mListener = null;
        mLoaded = false;
    }
}
