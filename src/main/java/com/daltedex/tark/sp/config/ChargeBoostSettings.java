package com.daltedex.tark.sp.config;

import android.content.Context;
import android.media.AudioManager;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.engine.Settings;

/**
 * The charging lock screen's switch: the keyboard setting 476, which the battery boost settings
 * page shows as its checkbox.
 */
public class ChargeBoostSettings {
    static final int SETTING_ENABLED = 476;

    private static ChargeBoostSettings sInstance;

    public static synchronized ChargeBoostSettings getInstance() {
        if (sInstance == null) {
            sInstance = new ChargeBoostSettings();
        }
        return sInstance;
    }

    public boolean isEnabled() {
        return Settings.getInstance().getBoolSetting(SETTING_ENABLED);
    }

    public void setEnabled(boolean enabled) {
        Settings.getInstance().setBoolSetting(SETTING_ENABLED, enabled);
    }

    /** The phone's ringer is set to silent: the lock screen stays away. */
    public boolean isSilentMode() {
        AudioManager audio = (AudioManager) TPApplication.getAppContext().getSystemService(Context.AUDIO_SERVICE);
        return audio != null && audio.getRingerMode() == AudioManager.RINGER_MODE_SILENT;
    }
}
