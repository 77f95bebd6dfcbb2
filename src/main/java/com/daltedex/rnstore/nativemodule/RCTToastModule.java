/*
 * Exposes a toast call to JavaScript as "TToastAndroid" and shows the message through ToastWidget
 * rather than through Toast directly.
 */
package com.daltedex.rnstore.nativemodule;

import android.widget.Toast;

import com.daltedex.smartinput5.ui.control.ToastWidget;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class RCTToastModule extends ReactContextBaseJavaModule {
    public RCTToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "TToastAndroid";
    }

    private static final String DURATION_SHORT_KEY = "SHORT";
    private static final String DURATION_LONG_KEY = "LONG";

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // JavaScript reads SHORT and LONG from these constants and passes one of them back to show
        // as the duration.
        final Map<String, Object> constants = new HashMap<>();
        constants.put(DURATION_SHORT_KEY, Toast.LENGTH_SHORT);
        constants.put(DURATION_LONG_KEY, Toast.LENGTH_LONG);
        return constants;
    }

    @ReactMethod
    public void show(String message, int duration) {
        // The duration becomes a long-toast flag that is false only for LENGTH_SHORT. Any other
        // number, not only LENGTH_LONG, gives a long toast.
        ToastWidget.getInstance().showToast(message, duration != Toast.LENGTH_SHORT);
    }
}
