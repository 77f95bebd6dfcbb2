package com.daltedex.rnstore;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/** Sends the store screen's lifecycle events to the JS app, once its React instance runs. */
class LifecycleEmitter {
    static void emit(String eventName, WritableMap data) {
        if (!StoreSession.hasReactNativeHost() || !StoreSession.getReactNativeHost().hasInstance()) {
            return;
        }
        ReactContext reactContext = StoreSession.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
        if (reactContext != null) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
        }
    }
}
