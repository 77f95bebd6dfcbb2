package com.eldedor.android.mediation.sdk;

import android.content.Context;

import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.core.NativeAds;

import java.util.ArrayList;
import java.util.List;

public class NativeAdsSource extends AdsSource {
    NativeAdsSource(AdsSourceInfo sourceInfo) {
        super(sourceInfo);
    }

    public List<NativeAds> fetchAd(Context context) {
        return fetchAd(context, mSourceInfo.adsCount);
    }

    public List<NativeAds> fetchAd(Context context, int count) {
        ArrayList<NativeAds> result = new ArrayList<>();
        for (Ads ads : fetchAds(context, count)) {
            result.add((NativeAds) ads);
        }
        return result;
    }
}
