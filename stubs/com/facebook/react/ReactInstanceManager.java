/*
 * Stand-in for React Native's ReactInstanceManager. The real one loads the JS bundle into a native
 * JS engine; here it only creates the packages' native modules, once, and hands them out by name,
 * the way the JS side looks them up.
 */
package com.facebook.react;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReactInstanceManager {
    private final Context context;
    private final List<ReactPackage> packages;
    private Map<String, NativeModule> modules;
    private ReactApplicationContext reactContext;

    public ReactInstanceManager(Context context, List<ReactPackage> packages) {
        this.context = context;
        this.packages = packages;
    }

    /** Creates the instance's context and the packages' modules, once. */
    public synchronized void createReactContextInBackground() {
        if (modules == null) {
            modules = new LinkedHashMap<>();
            reactContext = new ReactApplicationContext(context);
            for (ReactPackage reactPackage : packages) {
                for (NativeModule module : reactPackage.createNativeModules(reactContext)) {
                    modules.put(module.getName(), module);
                }
            }
        }
    }

    public synchronized NativeModule getNativeModule(String name) {
        createReactContextInBackground();
        return modules.get(name);
    }

    /** The running instance's context, once its modules exist; null before. */
    public synchronized ReactContext getCurrentReactContext() {
        return reactContext;
    }

    /**
     * With no JS side here, the host's lifecycle has no one to tell; the screen's JS engine needs
     * the native bridge, which fails here if its library is missing.
     */
    public void onHostResume(Activity activity, DefaultHardwareBackBtnHandler handler) {
        ReactBridge.loadNativeLibrary();
    }

    public void onHostDestroy() {
    }

    public synchronized void destroy() {
        modules = null;
        reactContext = null;
    }
}
