package com.daltedex.rnstore.nativemodule;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * The JS side's delayed messages: when one comes due, its what is sent back to JS as an extra
 * action event (the names RCTPublicConstants hands to JS).
 */
class NativeUtilsHandler extends Handler {
    private final RCTNativeUtils module;

    NativeUtilsHandler(RCTNativeUtils module) {
        super(Looper.getMainLooper());
        this.module = module;
    }

    @Override
    public void handleMessage(Message msg) {
        WritableMap data = Arguments.createMap();
        data.putInt("__NativeEventSubType", msg.what);
        module.mReactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                .emit("ExtraActionEvent", data);
    }
}
