package com.daltedex.touchpal.ai.utils;

import com.daltedex.touchpal.ai.AiPreferences;

/** The user's switches for the assistant's bubbles and bars. */
public class BubbleSwitchManager {
    private static BubbleSwitchManager sInstance;

    public static synchronized BubbleSwitchManager getInstance() {
        if (sInstance == null) {
            sInstance = new BubbleSwitchManager();
        }
        return sInstance;
    }

    /** Whether the paste bar is on: it is unless turned off. */
    public boolean isSwiftPasteEnabled() {
        Object value = AiPreferences.getInstance().get("swift_paste_enabled");
        return !(value instanceof Boolean) || (Boolean) value;
    }
}
