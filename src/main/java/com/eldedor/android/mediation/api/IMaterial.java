package com.eldedor.android.mediation.api;

/**
 * An ad as the material API hands it out.
 */
public interface IMaterial {
    /**
     * The ad's kind, as the ads' getAdsType (1 Facebook native, ...).
     */
    int getMaterialType();

    void destroy();
}
