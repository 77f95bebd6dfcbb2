package com.daltedex.abtest;

import android.content.Context;

/**
 * Started by the application: keeps the app context for the experiment methods of this package.
 */
public class ABTestInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }
}
