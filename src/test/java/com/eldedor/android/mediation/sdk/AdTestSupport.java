package com.eldedor.android.mediation.sdk;

import org.robolectric.util.ReflectionHelpers;

/** AdManager is a process singleton that outlives each test's application. */
public final class AdTestSupport {
    private AdTestSupport() {
    }

    /** Forgets the started SDK, so that the next application start initializes it afresh. */
    public static void restartAdManager() {
        AdManager.sInitialized = false;
        ReflectionHelpers.setStaticField(AdManager.class, "sInitConfigReady", false);
        ReflectionHelpers.setStaticField(AdManager.class, "sInst", ReflectionHelpers.callConstructor(AdManager.class));
    }
}
