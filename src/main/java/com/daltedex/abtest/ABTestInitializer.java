package com.daltedex.abtest;

import android.content.Context;

import com.daltedex.ezalter.EzAlter;

/**
 * Started by the application: keeps the app context for the experiment methods of this package
 * and starts the experiment client, which fetches the app's experiments.
 */
public class ABTestInitializer {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
        EzAlter.initialize(context);
    }
}
