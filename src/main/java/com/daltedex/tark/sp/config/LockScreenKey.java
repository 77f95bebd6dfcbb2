package com.daltedex.tark.sp.config;

import android.content.Context;

import com.daltedex.tark.settings.SettingDefinition;
import com.daltedex.tark.settings.SettingsGroup;

/** The lock screen's own settings in the DEFAULT group; the key is the constant's name. */
public enum LockScreenKey implements SettingDefinition {
    ls_last_close_time(0L),
    ls_shown(false),
    ls_close_times(0);

    private final Object defaultValue;

    LockScreenKey(Object defaultValue) {
        this.defaultValue = defaultValue;
    }

    @Override
    public SettingsGroup getGroup() {
        return SettingsGroup.DEFAULT;
    }

    @Override
    public String getKey() {
        return name();
    }

    @Override
    public Object getDefaultValue(Context context) {
        return defaultValue;
    }
}
