package com.daltedex.rnstore.nativeuicomponent.ads;

import com.eldedor.android.mediation.core.NativeAds;

import java.util.ArrayList;
import java.util.List;

/** The ads the store's ad views show, destroyed together when the store closes. */
public class AdsCleaner {
    private static final List<NativeAds> shownAds = new ArrayList<>();

    public static synchronized void add(NativeAds ads) {
        shownAds.add(ads);
    }

    public static synchronized void release() {
        for (NativeAds ads : shownAds) {
            ads.destroy();
        }
        shownAds.clear();
    }
}
