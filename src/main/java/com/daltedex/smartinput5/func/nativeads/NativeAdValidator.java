package com.daltedex.smartinput5.func.nativeads;

import android.text.TextUtils;

import com.eldedor.android.mediation.core.NativeAds;

/**
 * Tells whether a native ad can still be shown: it has not expired and has a title to show.
 */
public class NativeAdValidator {

    public static boolean isValid(NativeAds nativeAds) {
        return nativeAds != null && !nativeAds.isExpired() && !TextUtils.isEmpty(nativeAds.getTitle());
    }
}
