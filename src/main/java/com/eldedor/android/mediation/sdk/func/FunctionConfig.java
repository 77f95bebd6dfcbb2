package com.eldedor.android.mediation.sdk.func;

import com.eldedor.android.mediation.api.IFunctionConfig;

/**
 * The server's settings for one function of the app (its ad space), as saved.
 */
public class FunctionConfig implements IFunctionConfig {
    String mConfig;

    public FunctionConfig() {
    }

    FunctionConfig(String config) {
        mConfig = config;
    }

    public String getFunctionConfig() {
        return mConfig;
    }
}
