package com.eldedor.android.mediation.loader;

import android.content.Context;
import android.net.ConnectivityManager;

import com.eldedor.android.mediation.sdk.AdsSourceInfo;

/**
 * Loads native ads; it keeps as many cached as the ad space asks for.
 */
public abstract class NativeAdsLoader extends AdsLoader {

    public NativeAdsLoader(AdsSourceInfo sourceInfo, int configId) {
        super(sourceInfo, configId);
    }

    @Override
    public int getRequestAdCount() {
        return mSourceInfo.adsCount;
    }

    /**
     * Images are loaded with the ad only on a network that is not metered.
     */
    protected boolean preloadImages(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null && !cm.isActiveNetworkMetered();
    }
}
