package com.daltedex.touchpal.ai.analyze;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.usage.UserDataCollect;
import com.daltedex.touchpal.ai.model.EditTextInfo;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/** Records the assistant's events with the app's usage data, under the path /AI/. */
public class AnalyticsReporter {
    private static final String PATH = "/AI/";

    public static void recordEvent(String event) {
        recordEventWithParams(event, new HashMap<String, Serializable>());
    }

    public static void recordEventWithParam(String event, String key, Serializable value) {
        Map<String, Serializable> params = new HashMap<>();
        params.put(key, value);
        recordEventWithParams(event, params);
    }

    /** An event with one named value, e.g. the tag a GIF strip was closed on. */
    public static void recordEventValue(String event, String key, String value) {
        recordEventWithParam(event, key, value);
    }

    public static void recordEventWithParams(String event, Map<String, Serializable> params) {
        UserDataCollect.getInstance(TPApplication.getAppContext()).setItem(event, params, PATH);
    }

    /** An event with one value. */
    public static void record(String event, String key, Serializable value) {
        recordEventWithParam(event, key, value);
    }

    /** An event with its values and the app of the field typed into. */
    public static void record(String event, Map<String, Serializable> values, EditTextInfo info) {
        Map<String, Serializable> params = new HashMap<>(values);
        params.put("package", info.getPackageName());
        recordEventWithParams(event, params);
    }

    public static void reportEvent(String event) {
        recordEvent(event);
    }

    public static void reportValue(String event, String key, Serializable value) {
        recordEventWithParam(event, key, value);
    }

    public static void reportWithEditInfo(String event, Map<String, Serializable> values, EditTextInfo info) {
        record(event, values, info);
    }

    /** A screen of the assistant was shown. */
    public static void reportDisplayEvent(String event) {
        recordEventWithParam(event, "display", 1);
    }
}
