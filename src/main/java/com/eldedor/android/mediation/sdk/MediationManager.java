package com.eldedor.android.mediation.sdk;

import android.content.Context;

/**
 * The material API's view of the SDK state; the same as AdManager's.
 */
public class MediationManager {
    public static boolean sDebugMode = false;
    public static Context sHostContext;
}
