package com.eldedor.android.mediation.sdk;

/**
 * Names a function's config in the log.
 */
public class FunctionConfigKey {
    private final int mId;

    public FunctionConfigKey(int id) {
        mId = id;
    }

    @Override
    public String toString() {
        return "function[" + mId + "]";
    }
}
