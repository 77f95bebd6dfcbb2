// Stand-in for the MoPub SDK (not served): requests native ads for an ad unit. A request answers
// on the main thread through the network listener: a static ad from the ad unit id when a
// registered renderer supports it, else a renderer error; a no-fill error for an empty ad unit id.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;

public class MoPubNative {
    public interface MoPubNativeNetworkListener {
        void onNativeLoad(NativeAd nativeAd);

        void onNativeFail(NativeErrorCode errorCode);
    }

    private final String mAdUnitId;
    private MoPubNativeNetworkListener mListener;
    private final ArrayList<MoPubAdRenderer> mRenderers = new ArrayList<>();

    public MoPubNative(Context context, String adUnitId, MoPubNativeNetworkListener listener) {
        mAdUnitId = adUnitId;
        mListener = listener;
    }

    public void registerAdRenderer(MoPubAdRenderer renderer) {
        mRenderers.add(renderer);
    }

    public void makeRequest(final RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener == null) {
                    return;
                }
                if (TextUtils.isEmpty(mAdUnitId)) {
                    mListener.onNativeFail(NativeErrorCode.NETWORK_NO_FILL);
                    return;
                }
                StaticNativeAd ad = new StaticNativeAd(mAdUnitId, parameters == null ? null : parameters.mDesiredAssets);
                for (MoPubAdRenderer renderer : mRenderers) {
                    if (renderer.supports(ad)) {
                        mListener.onNativeLoad(new NativeAd(ad));
                        return;
                    }
                }
                mListener.onNativeFail(NativeErrorCode.NATIVE_RENDERER_CONFIGURATION_ERROR);
            }
        });
    }

    public void destroy() {
        mListener = null;
    }
}
