package com.daltedex.smartinput5.func.nativeads;

import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.MediationManager;

/** The app's ads: its ad spaces in the mediation SDK, and the records of their materials. */
public class MaterialManager {
    private static final MaterialManager sInstance = new MaterialManager();

    public static MaterialManager getInstance() {
        return sInstance;
    }

    public static MediationManager getMediationManager() {
        return MediationManager.getInstance();
    }

    /** An ad of the space was fetched for showing. */
    public static void markRequest(int adSpace) {
        record("MATERIAL_REQUEST", adSpace);
    }

    /** An ad of the space was shown. */
    public static void markShown(int adSpace) {
        record("MATERIAL_SHOWN", adSpace);
    }

    private static void record(String key, int adSpace) {
        if (AdManager.sDataCollect != null) {
            AdManager.sDataCollect.recordData(key, adSpace);
        }
    }

    /** Creates every ad space of the app in the SDK, one native ad at a time. */
    public void createAdsSources() {
        AdManager manager = AdManager.getInstance();
        for (NativeAdsSource source : NativeAdsSource.values()) {
            manager.createNativeAdsSource(source.getAdSpace(), 1);
        }
        for (InterstitialAdsSource source : InterstitialAdsSource.values()) {
            manager.createInterstitialAdsSource(source.getAdSpace());
        }
        for (BannerAdSource source : BannerAdSource.values()) {
            manager.createBannerAdsSource(source.getAdSpace());
        }
    }

    /** The space's request is over: its pending request and callbacks are dropped. */
    public void finishRequest(int adSpace) {
        AdManager.getInstance().finishRequest(adSpace);
    }
}
