package com.daltedex.tark.sp;

import android.content.Context;
import android.os.PowerManager;

public class ScreenUtil {
    /** Whether the screen state can be told: the lock page starts when the screen turns off. */
    public static boolean isScreenOnSupported(Context context) {
        return context.getSystemService(Context.POWER_SERVICE) instanceof PowerManager;
    }
}
