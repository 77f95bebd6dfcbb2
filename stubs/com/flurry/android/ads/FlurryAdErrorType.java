// Stand-in for the Flurry SDK (not served): where an ad failed.
package com.flurry.android.ads;

public enum FlurryAdErrorType {
    FETCH
}
