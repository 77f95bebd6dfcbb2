package com.eldedor.android.mediation.utility;

/**
 * Switches for test runs of the SDK.
 */
public class TestAdConfig {
    public static String sAdmobDeviceId;
    public static boolean sAllowFlurryTest = false;
    public static boolean sSkipConfigUpdating = false;
}
