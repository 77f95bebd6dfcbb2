package com.daltedex.rnstore;

import android.app.Application;
import android.os.Build;
import android.os.Bundle;

import com.daltedex.rnstore.othermodule.utils.AppLogger;
import com.daltedex.smartinput5.engine.Settings;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;

import java.util.Collections;
import java.util.List;

/**
 * The store's React session for the process: its React host, the headless root view the store
 * service runs and the state the entry screen and the service share.
 */
public class StoreSession {
    private static final String TAG = "StoreSession";

    private static StoreSession instance;
    private static volatile boolean serviceStarted = false;
    private static volatile boolean contentShown = false;
    private static String startUpUri;
    private static Bundle launchOptions;
    private static ReactRootView rootView;
    private static ReactNativeHost reactNativeHost;
    private static Application application;

    public static synchronized StoreSession getInstance() {
        if (instance == null) {
            instance = new StoreSession();
        }
        return instance;
    }

    /** The entry screen shows the session anew: content counts from the data collected since. */
    public void resume() {
        contentShown = false;
        AppLogger.log(TAG, "resume");
    }

    public static void setStartPage(String uri) {
        startUpUri = uri;
    }

    public static String getStartUpUri() {
        return startUpUri;
    }

    public static boolean isServiceStarted() {
        return serviceStarted;
    }

    public static void setServiceStarted(boolean started) {
        serviceStarted = started;
    }

    public static synchronized boolean isInitialized() {
        return application != null;
    }

    public static synchronized void init(Application app) {
        application = app;
        if (!hasReactNativeHost()) {
            createReactNativeHost(app);
        }
    }

    /** Starts the React instance ahead of the screen that shows it. */
    public static void warmUp() {
        ReactNativeHost host = getReactNativeHost();
        if (host != null) {
            host.getReactInstanceManager().createReactContextInBackground();
        }
    }

    /** The store's data reached JS, so the page has content. */
    public static void onDataCollected() {
        contentShown = true;
    }

    public static boolean hasContent() {
        return contentShown;
    }

    /** The store is on screen while its root view sits in a window. */
    public static synchronized boolean isDisplaying() {
        return rootView != null && rootView.isAttachedToWindow();
    }

    public static synchronized void setLaunchOptions(Bundle options) {
        launchOptions = options;
    }

    public static synchronized Bundle getLaunchOptions() {
        return launchOptions;
    }

    public static synchronized ReactRootView getRootView() {
        return rootView;
    }

    public static synchronized void setRootView(ReactRootView view) {
        rootView = view;
    }

    public static synchronized boolean hasReactNativeHost() {
        return reactNativeHost != null;
    }

    public static synchronized ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /** The host runs the store's JS app with the store's own native modules. */
    public static synchronized ReactNativeHost createReactNativeHost(Application app) {
        reactNativeHost = new ReactNativeHost(app) {
            @Override
            protected List<ReactPackage> getPackages() {
                return Collections.<ReactPackage>singletonList(new StorePackage());
            }
        };
        return reactNativeHost;
    }

    /** The signed-in user's token (setting 92), for the store's server requests. */
    public static void appendServerOptions(Bundle options) {
        options.putString("authToken", Settings.getInstance().getStringSetting(92));
    }

    /** The device the store runs on. */
    public static void appendDeviceOptions(Bundle options) {
        options.putString("deviceModel", Build.MODEL);
        options.putString("manufacturer", Build.MANUFACTURER);
        options.putInt("osVersion", Build.VERSION.SDK_INT);
    }

    /** Forgets the root view, the host and the shown content; the next start builds them anew. */
    public static synchronized void reset() {
        if (reactNativeHost != null) {
            reactNativeHost.clear();
        }
        reactNativeHost = null;
        rootView = null;
        launchOptions = null;
        contentShown = false;
        application = null;
    }
}
