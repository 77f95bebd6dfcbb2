package com.eldedor.android.mediation.sdk.func;

import android.text.TextUtils;

import com.eldedor.android.mediation.sdk.IAdSettings;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the function configs in memory as the settings hold them; an update reads the settings
 * again.
 */
public class FunctionConfigUpdater {
    private final IAdSettings mSettings;
    private final ConcurrentHashMap<Integer, FunctionConfig> mConfigs = new ConcurrentHashMap<>();

    public FunctionConfigUpdater(IAdSettings settings) {
        mSettings = settings;
    }

    public FunctionConfig updateFunctionConfig(int adSpace) {
        String saved = mSettings.getFunctionConfig(adSpace);
        FunctionConfig config = TextUtils.isEmpty(saved) ? new FunctionConfig() : new FunctionConfig(saved);
        mConfigs.put(adSpace, config);
        return config;
    }

    public FunctionConfig getSavedFunctionConfig(int adSpace) {
        FunctionConfig config = mConfigs.get(adSpace);
        return config != null ? config : updateFunctionConfig(adSpace);
    }
}
