package com.daltedex.smartinput5.net.activate;

import android.content.Context;

import com.daltedex.smartinput5.provider.ProviderHelper;

/** Activation of this install. */
public class Activator {
    /** How an activation request is checked before it is made. */
    public enum ActivateChecker {
        DIRECTLY
    }

    /** Whether this install has been activated (TPActivateManager.activate marks it). */
    public static boolean isActivated(Context context) {
        return ProviderHelper.getPreferences("activate").getBoolean("activated", false);
    }
}
