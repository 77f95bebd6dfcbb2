// Stand-in for the Flurry SDK (not served): ad targeting; the placeholder ads are the same for test
// ads.
package com.flurry.android.ads;

public class FlurryAdTargeting {
    public void setEnableTestAds(boolean enable) {
    }
}
