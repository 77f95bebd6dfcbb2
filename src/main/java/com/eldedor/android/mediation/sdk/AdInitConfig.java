package com.eldedor.android.mediation.sdk;

/**
 * The SDK's start settings, read by Platform from the app's assets.
 */
public class AdInitConfig {
    String flurry_api_key;
    String iron_source_ad_url;

    public String getFlurryApiKey() {
        return flurry_api_key;
    }

    public String getIronSourceAdUrl() {
        return iron_source_ad_url;
    }
}
