package com.daltedex.smartinput5.func.nativeads;

/** The keyboard's native ad spaces, each under its mediation ad-space id. */
public enum NativeAdsSource {
    smartinput_toolbar_S(1201),
    a_l(1202);

    private final int adSpace;

    NativeAdsSource(int adSpace) {
        this.adSpace = adSpace;
    }

    public int getAdSpace() {
        return adSpace;
    }
}
