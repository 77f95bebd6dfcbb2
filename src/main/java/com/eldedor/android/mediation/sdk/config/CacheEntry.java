package com.eldedor.android.mediation.sdk.config;

import com.eldedor.android.mediation.sdk.func.FunctionConfig;

/**
 * A function's config as the store holds it; null until fetched.
 */
public class CacheEntry {
    public FunctionConfig config;
}
