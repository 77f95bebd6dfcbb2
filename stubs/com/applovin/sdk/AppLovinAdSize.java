// Stand-in for the AppLovin SDK (not served): the kinds of ads it loads.
package com.applovin.sdk;

public final class AppLovinAdSize {
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTERSTITIAL");

    private AppLovinAdSize(String label) {
    }
}
