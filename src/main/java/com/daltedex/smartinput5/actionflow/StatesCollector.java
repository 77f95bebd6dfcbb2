package com.daltedex.smartinput5.actionflow;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.usage.UsageCollector;

import java.util.LinkedHashMap;
import java.util.Map;

/** Collects state values (latest value per name) and hands them to the usage collector on flush. */
public class StatesCollector {
    private static final String STATES_PATH = "/STATISTIC/STATES/";
    private static StatesCollector sInstance;

    private final Map<String, Object> mStates = new LinkedHashMap<String, Object>();

    public static synchronized StatesCollector getInstance() {
        if (sInstance == null) {
            sInstance = new StatesCollector();
        }
        return sInstance;
    }

    public synchronized void put(String name, Object value) {
        mStates.put(name, value);
    }

    public synchronized void flush() {
        UsageCollector collector = UsageCollector.getInstance(TPApplication.getAppContext());
        for (Map.Entry<String, Object> state : mStates.entrySet()) {
            collector.record(state.getKey(), state.getValue(), STATES_PATH);
        }
        mStates.clear();
    }
}
