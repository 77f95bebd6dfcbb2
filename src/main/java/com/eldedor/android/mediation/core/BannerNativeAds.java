package com.eldedor.android.mediation.core;

import com.eldedor.android.mediation.sdk.AdsSourceInfo;

/**
 * A native ad of a banner network, shown in a banner's place rather than as a full card.
 */
public abstract class BannerNativeAds extends NativeAds {
    public BannerNativeAds(AdsSourceInfo sourceInfo, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
    }
}
