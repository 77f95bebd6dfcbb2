/*
 * Stand-in for React Native's DefaultHardwareBackBtnHandler: the screen that handles the back
 * button when JS does not.
 */
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {
    void invokeDefaultOnBackPressed();
}
