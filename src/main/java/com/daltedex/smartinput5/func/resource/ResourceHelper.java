package com.daltedex.smartinput5.func.resource;

import android.content.Context;

/** Resource look-ups for screens outside the keyboard. */
public class ResourceHelper {

    public static String getString(Context context, int id) {
        return TouchPalResources.getString(context, id);
    }
}
