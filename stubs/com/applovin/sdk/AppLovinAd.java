// Stand-in for the AppLovin SDK (not served): a loaded ad.
package com.applovin.sdk;

public interface AppLovinAd {
    long getAdIdNumber();
}
