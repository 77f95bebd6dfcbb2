/*
 * Stand-in for React Native's WritableMap: the map a native module hands to JS.
 */
package com.facebook.react.bridge;

import java.util.HashMap;

public interface WritableMap {
    void putInt(String key, int value);

    void putString(String key, String value);

    HashMap<String, Object> toHashMap();
}
