package com.daltedex.smallvideo.media;

import android.content.Context;
import android.provider.Settings;

/** The system screen brightness (0 to 255), which a window that follows the system shows. */
public class BrightnessHelper {

    private final Context context;

    public BrightnessHelper(Context context) {
        this.context = context;
    }

    public int getBrightness() {
        return Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 255);
    }
}
