package com.daltedex.smartinput5.func.resource;

import android.content.Context;

/** The app's own texts and values, read from its resources. */
public class TouchPalResources {

    public static String getString(Context context, int id) {
        return context.getResources().getString(id);
    }

    public static String getFormattedString(Context context, int id, Object... args) {
        return context.getResources().getString(id, args);
    }

    public static int getInteger(Context context, int id) {
        return context.getResources().getInteger(id);
    }
}
