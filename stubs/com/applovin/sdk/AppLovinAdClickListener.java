// Stand-in for the AppLovin SDK (not served): an ad is tapped.
package com.applovin.sdk;

public interface AppLovinAdClickListener {
    void adClicked(AppLovinAd ad);
}
