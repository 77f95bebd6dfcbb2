// Stand-in for the Flurry SDK (not served): a native ad of an ad space. Fetching answers on the main
// thread through its listener: a placeholder ad whose assets (headline, summary, callToAction,
// secImage icon, secHqImage image) come from the ad space, or a fetch error when the agent has no
// API key (code 1) or the ad space is empty (code 2). Taps on the tracking view are the ad's
// clicks; tracking a view logs the impression.
package com.flurry.android.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.flurry.android.FlurryAgent;

public class FlurryAdNative {
    private final String mAdSpace;
    private FlurryAdNativeListener mListener;
    private boolean mReady;
    private View mTrackingView;

    public FlurryAdNative(Context context, String adSpace) {
        mAdSpace = adSpace;
    }

    public void setListener(FlurryAdNativeListener listener) {
        mListener = listener;
    }

    public void setTargeting(FlurryAdTargeting targeting) {
    }

    public void fetchAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (!FlurryAgent.isInitialized()) {
                    mListener.onError(FlurryAdNative.this, FlurryAdErrorType.FETCH, 1);
                } else if (TextUtils.isEmpty(mAdSpace)) {
                    mListener.onError(FlurryAdNative.this, FlurryAdErrorType.FETCH, 2);
                } else {
                    mReady = true;
                    mListener.onFetched(FlurryAdNative.this);
                }
            }
        });
    }

    public FlurryAdNativeAsset getAsset(String name) {
        if (!mReady) {
            return null;
        }
        String url = "https://flurry.ads.invalid/" + Uri.encode(mAdSpace) + "/";
        switch (name) {
            case "headline":
                return new FlurryAdNativeAsset("Ad " + mAdSpace);
            case "summary":
                return new FlurryAdNativeAsset("Placement " + mAdSpace);
            case "callToAction":
                return new FlurryAdNativeAsset("Open");
            case "secImage":
                return new FlurryAdNativeAsset(url + "icon.png");
            case "secHqImage":
                return new FlurryAdNativeAsset(url + "image.png");
            default:
                return null;
        }
    }

    public void setTrackingView(View view) {
        removeTrackingView();
        mTrackingView = view;
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClicked(FlurryAdNative.this);
            }
        });
        if (mListener != null) mListener.onImpressionLogged(this);
    }

    public void removeTrackingView() {
        if (mTrackingView != null) {
            mTrackingView.setOnClickListener(null);
            mTrackingView = null;
        }
    }

    public void destroy() {
        removeTrackingView();
        mListener = null;
        mReady = false;
    }
}
