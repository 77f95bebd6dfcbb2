package com.daltedex.smartinput5.devconsole;

import java.util.EnumMap;
import java.util.Map;

/** Developer switches, off unless set. */
public class DevSettings {
    private static DevSettings sInstance;
    private final Map<BoolKey, Boolean> values = new EnumMap<BoolKey, Boolean>(BoolKey.class);

    public enum BoolKey {
        TEST_BOOL
    }

    public static synchronized DevSettings getInstance() {
        if (sInstance == null) {
            sInstance = new DevSettings();
        }
        return sInstance;
    }

    public boolean getBoolean(BoolKey key) {
        Boolean value = values.get(key);
        return value != null && value;
    }
}
