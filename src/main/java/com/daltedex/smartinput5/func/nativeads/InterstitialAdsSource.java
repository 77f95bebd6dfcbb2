package com.daltedex.smartinput5.func.nativeads;

/** The app's interstitial ad spaces, each under its mediation ad-space id. */
public enum InterstitialAdsSource implements AdSource {
    gmn_st_ol_th_abt_b(1301);

    private final int adSpace;

    InterstitialAdsSource(int adSpace) {
        this.adSpace = adSpace;
    }

    @Override
    public int getAdSpace() {
        return adSpace;
    }

    /** The source of that name, or null. */
    public static InterstitialAdsSource findSource(String name) {
        for (InterstitialAdsSource source : values()) {
            if (source.name().equals(name)) {
                return source;
            }
        }
        return null;
    }
}
