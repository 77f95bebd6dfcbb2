package com.daltedex.abtest;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.usage.UsageCollector;

/** Tracks an experiment's events and collected data in the usage store, under the subject's name. */
public class ABTestManager {
    private static ABTestManager sInstance;

    public static synchronized ABTestManager getInstance() {
        if (sInstance == null) {
            sInstance = new ABTestManager();
        }
        return sInstance;
    }

    /** The value is a string or a map of parameters; it is kept under path + subject + "/". */
    public void trackEvent(String event, Object value, String path, String subjectName) {
        UsageCollector.getInstance(TPApplication.getAppContext()).record(event, value, path + subjectName + "/");
    }

    /** Data the experiment's page collected, kept like an event. */
    public void collectData(String key, String value, String path, String subjectName) {
        trackEvent(key, value, path, subjectName);
    }
}
