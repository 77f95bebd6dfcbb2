package com.daltedex.tark.syswrapper;

import android.content.Context;

/**
 * Wraps the system for the rest of the app: the application context and whether this is a
 * preinstalled (system) build.
 */
public class SysWrapper {
    private static Context sContext;
    private static boolean sSystemBuild;

    public static void initialize(Context context, boolean systemBuild) {
        sContext = context.getApplicationContext();
        sSystemBuild = systemBuild;
    }

}
