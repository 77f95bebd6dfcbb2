package com.eldedor.android.mediation.sdk.config;

import com.eldedor.android.mediation.sdk.func.FunctionConfig;
import com.eldedor.android.mediation.sdk.func.FunctionConfigUpdater;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The function configs known so far, by function id; fetching one asks the updater.
 */
public class FunctionConfigStore {
    private final FunctionConfigUpdater mUpdater;
    private final ConcurrentHashMap<Integer, CacheEntry> mEntries = new ConcurrentHashMap<>();

    public FunctionConfigStore(FunctionConfigUpdater updater) {
        mUpdater = updater;
    }

    public CacheEntry fetchConfig(Integer id) {
        CacheEntry entry = mEntries.get(id);
        if (entry == null) {
            entry = new CacheEntry();
            mEntries.put(id, entry);
        }
        FunctionConfig config = mUpdater.updateFunctionConfig(id);
        entry.config = config.getFunctionConfig() != null ? config : null;
        return entry;
    }

    public ConcurrentHashMap<Integer, CacheEntry> getEntries() {
        return mEntries;
    }
}
