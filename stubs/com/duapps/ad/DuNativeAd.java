// Stand-in for the DU Ad Platform SDK (not served): a native ad of a placement id. Loading answers
// on the main thread through its listener: a placeholder ad whose texts and image URLs come from
// the placement id, or a no-fill error for an id of 0 or less. Taps on the registered view are the
// ad's clicks.
package com.duapps.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class DuNativeAd {
    private final int mPid;
    private DuAdListener mListener;
    private boolean mLoaded;
    private View mRegisteredView;

    public DuNativeAd(Context context, int pid) {
        mPid = pid;
    }

    public void setMobulaAdListener(DuAdListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (mPid <= 0) {
                    mListener.onError(DuNativeAd.this, AdError.NO_FILL);
                } else {
                    mLoaded = true;
                    mListener.onAdLoaded(DuNativeAd.this);
                }
            }
        });
    }

    private String url(String name) {
        return mLoaded ? "https://duad.ads.invalid/" + mPid + "/" + name : null;
    }

    public String getTitle() {
        return mLoaded ? "Ad " + mPid : null;
    }

    public String getShortDesc() {
        return mLoaded ? "Placement " + mPid : null;
    }

    public String getIconUrl() {
        return url("icon.png");
    }

    public String getImageUrl() {
        return url("image.png");
    }

    public String getCallToAction() {
        return mLoaded ? "Open" : null;
    }

    public void registerViewForInteraction(View view) {
        unregisterView();
        mRegisteredView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClick(DuNativeAd.this);
            }
        });
    }

    public void unregisterView() {
        if (mRegisteredView != null) {
            mRegisteredView.setOnClickListener(null);
            mRegisteredView = null;
        }
    }

    public void destroy() {
        unregisterView();
        mListener = null;
        mLoaded = false;
    }
}
