/*
 * Stand-in for React Native's NativeModule (React Native needs its native runtime, which cannot
 * run here): a module the JS side reaches by its name.
 */
package com.facebook.react.bridge;

public interface NativeModule {
    String getName();
}
