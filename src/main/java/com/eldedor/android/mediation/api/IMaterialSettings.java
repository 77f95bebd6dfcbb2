package com.eldedor.android.mediation.api;

/**
 * What the material API remembers of each function's config requests.
 */
public interface IMaterialSettings {
    long getFunctionConfigLastRequestTime(int id);

    int getFunctionConfigRequestTimes(int id);
}
