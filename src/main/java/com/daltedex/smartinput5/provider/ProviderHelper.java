package com.daltedex.smartinput5.provider;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's local data store: one SharedPreferences file per store name, opened on the context
 * that the application hands in at its start.
 */
public class ProviderHelper {
    private static Context sContext;

    public static void initialize(Context context) {
        sContext = context.getApplicationContext();
    }

    public static SharedPreferences getPreferences(String name) {
        return sContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}
