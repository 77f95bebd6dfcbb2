package com.daltedex.rnstore.othermodule.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.daltedex.smartinput5.provider.ProviderHelper;

/**
 * The count on the app's launcher icon. The count is kept and handed to the launcher by the badge
 * broadcast; the result is the new count, or -1 when it could not be set (a negative count, or no
 * launcher activity to show it on).
 */
public class BadgerManager {
    private static final String STORE = "badger";
    private static final String KEY_COUNT = "count";
    private static final String ACTION_BADGE_COUNT_UPDATE = "android.intent.action.BADGE_COUNT_UPDATE";

    public static synchronized int addCount(Context context, int number) {
        return setCount(context, ProviderHelper.getPreferences(STORE).getInt(KEY_COUNT, 0) + number);
    }

    public static synchronized int setCount(Context context, int number) {
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (number < 0 || launchIntent == null || launchIntent.getComponent() == null) {
            return -1;
        }
        SharedPreferences store = ProviderHelper.getPreferences(STORE);
        store.edit().putInt(KEY_COUNT, number).apply();
        Intent intent = new Intent(ACTION_BADGE_COUNT_UPDATE);
        intent.putExtra("badge_count", number);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launchIntent.getComponent().getClassName());
        context.sendBroadcast(intent);
        return number;
    }
}
