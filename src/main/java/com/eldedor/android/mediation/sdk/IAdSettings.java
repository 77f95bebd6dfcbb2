package com.eldedor.android.mediation.sdk;

/**
 * Where the SDK keeps what it learned: saved ad configs, function configs and the traffic gate's
 * last request times, per ad space.
 */
public interface IAdSettings {
    long getLastTrafficControlledAdRequestTime(int adSpace);

    void setLastTrafficControlledAdRequestTime(int adSpace, long time);

    String getAdConfig(int adSpace);

    void setAdConfig(int adSpace, String config);

    String getFunctionConfig(int adSpace);
}
