package com.daltedex.smartinput5.func.nativeads;

/** The app's banner ad spaces, each under its mediation ad-space id. */
public enum BannerAdSource implements AdSource {
    gmn_st_ol_dt_bn(1401);

    private final int adSpace;

    BannerAdSource(int adSpace) {
        this.adSpace = adSpace;
    }

    @Override
    public int getAdSpace() {
        return adSpace;
    }

    /** The source of that name, or null. */
    public static BannerAdSource findSource(String name) {
        for (BannerAdSource source : values()) {
            if (source.name().equals(name)) {
                return source;
            }
        }
        return null;
    }
}
