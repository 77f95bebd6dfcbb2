package com.eldedor.android.mediation.sdk;

/**
 * What the host app tells the SDK about itself.
 */
public interface IUtility {
    String getToken();

    int getVersionCode();
}
