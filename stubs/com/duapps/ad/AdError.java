// Stand-in for the DU Ad Platform SDK (not served): why an ad did not load.
package com.duapps.ad;

public class AdError {
    public static final AdError NO_FILL = new AdError("No Fill");

    private final String mErrorMessage;

    public AdError(String errorMessage) {
        mErrorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
