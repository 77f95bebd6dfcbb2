/*
 * Stand-in for React Native's ReactBridge, whose static init loads the native JS bridge. The
 * stand-in's bridge is plain Java, so there is nothing to load; a test may take the native library
 * away, as on a device it was not built for, and the bridge then fails as the real one does.
 */
package com.facebook.react.bridge;

public class ReactBridge {
    private static volatile boolean sNativeLibraryMissing;

    public static void setNativeLibraryMissing(boolean missing) {
        sNativeLibraryMissing = missing;
    }

    public static void staticInit() {
        loadNativeLibrary();
    }

    /** Throws as loading a missing native library does. */
    public static void loadNativeLibrary() {
        if (sNativeLibraryMissing) {
            throw new UnsatisfiedLinkError("couldn't find libreactnativejni.so");
        }
    }
}
