package com.eldedor.android.mediation.utility;

/**
 * The clock of the material API, in milliseconds since the epoch.
 */
public class Clock {
    public static long currentTimeMillis() {
        return TimeUtility.currentTimeMillis();
    }
}
