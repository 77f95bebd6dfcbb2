/*
 * Stand-in for React Native's ReactNativeHost: holds one ReactInstanceManager, created on first
 * request from the app's packages.
 */
package com.facebook.react;

import android.app.Application;

import java.util.List;

public abstract class ReactNativeHost {
    private final Application application;
    private ReactInstanceManager instanceManager;

    protected ReactNativeHost(Application application) {
        this.application = application;
    }

    protected abstract List<ReactPackage> getPackages();

    public synchronized ReactInstanceManager getReactInstanceManager() {
        if (instanceManager == null) {
            instanceManager = new ReactInstanceManager(application, getPackages());
        }
        return instanceManager;
    }

    public synchronized boolean hasInstance() {
        return instanceManager != null;
    }

    public synchronized void clear() {
        if (instanceManager != null) {
            instanceManager.destroy();
            instanceManager = null;
        }
    }
}
