package com.garsalix.sdk.mobileads.exception;

public class AdException extends Exception {

    private final AdError mError;

    public AdException(AdError error) {
        super(error.toString());
        mError = error;
    }

    public AdError getError() {
        return mError;
    }
}
