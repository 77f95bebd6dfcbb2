package com.daltedex.usage;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.usage.UsageCollector;

import java.util.HashMap;

/**
 * Records an SDK's usage event (its record name and path, with the event's values) in the app's
 * usage store.
 */
public class UsageRecorder {
    public static void record(String name, String path, HashMap<String, Object> values) {
        UsageCollector.getInstance(TPApplication.getAppContext()).record(name, values, path);
    }
}
