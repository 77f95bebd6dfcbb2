package com.daltedex.jackpot.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.daltedex.jackpot.constant.CommonConstant;

/**
 * The game's own preferences (file CommonConstant.SP). A value is read and written by the type of
 * the default or value given: Integer, Long, Boolean or String.
 */
public class SharePreferenceUtil {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(CommonConstant.SP, Context.MODE_PRIVATE);
    }

    public static Object getValue(Context context, String key, Object defaultValue) {
        SharedPreferences sp = getPreferences(context);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        }
        return sp.getString(key, (String) defaultValue);
    }

    public static void setValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = getPreferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else {
            editor.putString(key, (String) value);
        }
        editor.apply();
    }
}
