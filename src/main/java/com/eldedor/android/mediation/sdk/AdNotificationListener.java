package com.eldedor.android.mediation.sdk;

import com.eldedor.android.mediation.core.NativeAds;

public interface AdNotificationListener {
    void onAdNotificationClicked(NativeAds nativeAds);

    void onAdNotificationCancelled(NativeAds nativeAds);
}
