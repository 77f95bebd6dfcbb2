// Stand-in for the AppLovin SDK (not served): its settings; the placeholder videos have no sound
// either way.
package com.applovin.sdk;

public class AppLovinSdkSettings {
    public void setMuted(boolean muted) {
    }
}
