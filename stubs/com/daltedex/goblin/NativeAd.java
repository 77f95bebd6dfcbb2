// Stand-in for the DaVinci ad SDK (goblin; its own service is not reachable here): a native ad of a
// source at an image size. Loading answers on the main thread through its listener: a placeholder
// ad whose texts and image URLs come from the source and size, valid for 30 minutes, or an error
// for a source of 0 or less. Registering a view shows the ad; taps on it are its clicks.
package com.daltedex.goblin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class NativeAd extends BaseAd {
    private static final long EXPIRE_TIME = 30 * 60 * 1000L;

    private final int mSource;
    private final int mWidth;
    private final int mHeight;
    private AdListener mListener;
    private View mRegisteredView;

    public NativeAd(Context context, int source, int width, int height) {
        mSource = source;
        mWidth = width;
        mHeight = height;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (mSource <= 0) {
                    mListener.onError(NativeAd.this, 1, "no ad for source " + mSource);
                } else {
                    mListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public long getExpireTime() {
        return EXPIRE_TIME;
    }

    public String getTitle() {
        return "Ad " + mSource;
    }

    public String getDescription() {
        return "Source " + mSource;
    }

    public String getActionTitle() {
        return "Open";
    }

    public String getIconUrl() {
        return "https://davinci.ads.invalid/" + mSource + "/icon.png";
    }

    public String getBannerUrl() {
        return "https://davinci.ads.invalid/" + mSource + "/" + mWidth + "x" + mHeight + ".png";
    }

    public void registerView(View view) {
        if (mRegisteredView != null) {
            mRegisteredView.setOnClickListener(null);
        }
        mRegisteredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onAdClicked(NativeAd.this);
            }
        });
        if (mListener != null) mListener.onAdShown(this);
    }

    public void destroy() {
        if (mRegisteredView != null) {
            mRegisteredView.setOnClickListener(null);
            mRegisteredView = null;
        }
        mListener = null;
    }
}
