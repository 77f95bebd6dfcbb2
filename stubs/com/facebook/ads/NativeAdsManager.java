// Stand-in for the Facebook Audience Network SDK (not served): loads several native ads of one
// placement at once (placements "<id>#1".."<id>#n"); an empty placement gets a no-fill error.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;

public class NativeAdsManager {
    public interface Listener {
        void onAdsLoaded();

        void onAdError(AdError adError);
    }

    private final Context mContext;
    private final String mPlacementId;
    private final int mCount;
    private Listener mListener;
    private final ArrayList<NativeAd> mAds = new ArrayList<>();
    private int mNext;

    public NativeAdsManager(Context context, String placementId, int count) {
        mContext = context;
        mPlacementId = placementId;
        mCount = count;
    }

    public void setListener(Listener listener) {
        mListener = listener;
    }

    public void loadAds() {
        loadAds(NativeAd.MediaCacheFlag.NONE);
    }

    public void loadAds(final NativeAd.MediaCacheFlag flag) {
        if (TextUtils.isEmpty(mPlacementId)) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) mListener.onAdError(AdError.NO_FILL);
                }
            });
            return;
        }
        for (int i = 1; i <= mCount; i++) {
            NativeAd ad = new NativeAd(mContext, mPlacementId + "#" + i);
            mAds.add(ad);
            ad.loadAd(flag);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onAdsLoaded();
            }
        });
    }

    public int getUniqueNativeAdCount() {
        return mAds.size();
    }

    public NativeAd nextNativeAd() {
        return mAds.get(mNext++);
    }
}
