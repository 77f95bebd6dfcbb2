/*
 * Stand-in for React Native's ReactContext: the context of a running React instance, through
 * which native code reaches the JS side. Of the JS modules only the device event emitter exists;
 * with no JS engine here, the events it is given are kept, in order, as the JS side got them.
 */
package com.facebook.react.bridge;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.Pair;

import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.ArrayList;
import java.util.List;

public class ReactContext extends ContextWrapper {
    private final List<Pair<String, Object>> emittedEvents = new ArrayList<>();
    private final DeviceEventManagerModule.RCTDeviceEventEmitter emitter =
            new DeviceEventManagerModule.RCTDeviceEventEmitter() {
                @Override
                public void emit(String eventName, Object data) {
                    synchronized (emittedEvents) {
                        emittedEvents.add(Pair.create(eventName, data));
                    }
                }
            };

    public ReactContext(Context base) {
        super(base);
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(Class<T> jsInterface) {
        if (jsInterface == DeviceEventManagerModule.RCTDeviceEventEmitter.class) {
            return (T) emitter;
        }
        throw new IllegalArgumentException("no JS module " + jsInterface.getName());
    }

    public List<Pair<String, Object>> getEmittedEvents() {
        synchronized (emittedEvents) {
            return new ArrayList<>(emittedEvents);
        }
    }
}
