/*
 * Stand-in for React Native's ReactBridge, whose static init loads the native JS bridge. The
 * stand-in's bridge is plain Java, so there is nothing to load.
 */
package com.facebook.react.bridge;

public class ReactBridge {
    public static void staticInit() {
    }
}
