package com.daltedex.smartinput5.func.smileypanel.emojigif.utils;

import android.os.Build;

/** Whether the device can run the AR emoji (it needs a camera API of Lollipop or later). */
public class AREmojiUtils {
    public static boolean isDeviceSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
}
