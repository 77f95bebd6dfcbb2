/*
 * Stand-in for React Native's ReactContextBaseJavaModule: a native module holding its context,
 * with the constants it exports to JS.
 */
package com.facebook.react.bridge;

import java.util.Map;

public abstract class ReactContextBaseJavaModule implements NativeModule {
    private final ReactApplicationContext reactContext;

    public ReactContextBaseJavaModule(ReactApplicationContext reactContext) {
        this.reactContext = reactContext;
    }

    protected final ReactApplicationContext getReactApplicationContext() {
        return reactContext;
    }

    public Map<String, Object> getConstants() {
        return null;
    }
}
