// Stand-in for the Flurry SDK (not served): one named part of a native ad, a text or an image URL.
package com.flurry.android.ads;

public class FlurryAdNativeAsset {
    private final String mValue;

    FlurryAdNativeAsset(String value) {
        mValue = value;
    }

    public String getValue() {
        return mValue;
    }
}
