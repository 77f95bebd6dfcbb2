package com.daltedex.lsextdrink.record;

import android.content.Context;

import com.daltedex.smartinput5.usage.UserDataCollect;

import java.util.Map;

/**
 * The drink reminder's event sink for LsExtDrink.init: each event goes to the app's usage data with
 * its parameters.
 */
public class UsageDrinkRecord implements IDrinkRecord {
    private static final String PATH = "/COMMERCIAL/DRINK_WATER/";

    private final Context context;

    public UsageDrinkRecord(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void record(String event, Map<String, Object> params) {
        UserDataCollect.getInstance(context).setItem(event, params, PATH);
    }
}
