package com.eldedor.android.mediation.sdk;

import com.eldedor.android.mediation.http.HttpCmd;

/**
 * The SDK's start settings, read by Platform from the app's assets. The ironSource ad's URL is a
 * path on the SDK's server (HttpCmd's setting).
 */
public class AdInitConfig {
    String flurry_api_key;
    String iron_source_ad_url;

    public String getFlurryApiKey() {
        return flurry_api_key;
    }

    public String getIronSourceAdUrl() {
        return System.getProperty(HttpCmd.SERVER_PROPERTY, "") + iron_source_ad_url;
    }
}
