// Stand-in for the myTarget SDK (not served): a native ad of a slot. Loading answers on the main
// thread through its listener: a placeholder banner from the slot id, or "No ad" for a slot id of 0
// or less. Taps on the registered view are the ad's clicks.
package com.my.target.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.views.MediaAdView;

public final class NativeAd {
    public interface NativeAdListener {
        void onLoad(NativeAd ad);

        void onNoAd(String reason, NativeAd ad);

        void onClick(NativeAd ad);
    }

    private final int mSlotId;
    private NativeAdListener mListener;
    private NativePromoBanner mBanner;
    private View mRegisteredView;

    public NativeAd(int slotId, Context context) {
        mSlotId = slotId;
    }

    public void setListener(NativeAdListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mSlotId <= 0) {
                    if (mListener != null) mListener.onNoAd("No ad", NativeAd.this);
                } else {
                    mBanner = new NativePromoBanner(mSlotId);
                    if (mListener != null) mListener.onLoad(NativeAd.this);
                }
            }
        });
    }

    public NativePromoBanner getBanner() {
        return mBanner;
    }

    public void registerView(View view) {
        unregisterView();
        mRegisteredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClick(NativeAd.this);
            }
        });
    }

    public void unregisterView() {
        if (mRegisteredView != null) {
            mRegisteredView.setOnClickListener(null);
            mRegisteredView = null;
        }
    }

    public void loadImageToView(MediaAdView view) {
        if (mBanner != null) view.showImage();
    }
}
