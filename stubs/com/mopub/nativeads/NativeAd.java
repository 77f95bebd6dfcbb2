// Stand-in for the MoPub SDK (not served): a loaded native ad. Preparing a view counts the
// impression and makes taps on the view the ad's clicks, both reported to the event listener.
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    private final BaseNativeAd mBaseNativeAd;
    private MoPubNativeEventListener mListener;

    NativeAd(BaseNativeAd baseNativeAd) {
        mBaseNativeAd = baseNativeAd;
    }

    public BaseNativeAd getBaseNativeAd() {
        return mBaseNativeAd;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        mListener = listener;
    }

    public void prepare(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) mListener.onClick(v);
            }
        });
        if (mListener != null) mListener.onImpression(view);
    }

    public void clear(View view) {
        if (view != null) view.setOnClickListener(null);
    }

    public void destroy() {
        mListener = null;
    }
}
