package com.eldedor.android.mediation.utility;

/**
 * The SDK's clock, in milliseconds since the epoch.
 */
public class TimeUtility {
    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }
}
