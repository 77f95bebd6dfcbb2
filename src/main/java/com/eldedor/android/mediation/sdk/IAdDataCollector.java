package com.eldedor.android.mediation.sdk;

import java.util.Map;

/**
 * The host app's usage recorder for the SDK's events.
 */
public interface IAdDataCollector {
    void recordData(String key, Map<String, Object> values);

    void recordData(String key, String value);

    void recordData(String key, int value);
}
