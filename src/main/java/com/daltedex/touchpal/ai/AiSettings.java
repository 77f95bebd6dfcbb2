package com.daltedex.touchpal.ai;

/** The assistant's user switches, kept in its store. */
public class AiSettings {
    private static AiSettings sInstance;

    public static synchronized AiSettings getInstance() {
        if (sInstance == null) {
            sInstance = new AiSettings();
        }
        return sInstance;
    }

    /** Whether the panel may offer the tile that asks for the location permission: on unless turned off. */
    public boolean isLocationShortcutEnabled() {
        Object value = AiPreferences.getInstance().get("location_shortcut_enabled");
        return !(value instanceof Boolean) || (Boolean) value;
    }
}
