package com.daltedex.tark.settings;

import android.content.Context;

/** One setting: the group it is stored in, its key and its default value. */
public interface SettingDefinition {
    SettingsGroup getGroup();

    String getKey();

    Object getDefaultValue(Context context);
}
