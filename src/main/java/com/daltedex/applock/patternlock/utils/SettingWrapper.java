package com.daltedex.applock.patternlock.utils;

import android.text.TextUtils;

import com.daltedex.smartinput5.engine.Settings;

/**
 * The unlock pattern, kept in string setting 488 (the cell indices in drawing order).
 */
public class SettingWrapper {
    private static final int PATTERN_SETTING = 488;

    public static boolean isPatternSet() {
        return !TextUtils.isEmpty(getPattern());
    }

    public static String getPattern() {
        return Settings.getInstance().getStringSetting(PATTERN_SETTING);
    }

    public static void setPattern(String pattern) {
        Settings.getInstance().setStringSetting(PATTERN_SETTING, pattern);
    }
}
