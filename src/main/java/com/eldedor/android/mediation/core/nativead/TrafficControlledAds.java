package com.eldedor.android.mediation.core.nativead;

import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;

import java.util.HashMap;

/**
 * A native ad that a web page renders, on the server's say-so; it has no texts or images of its
 * own, and reports the page's events.
 */
public abstract class TrafficControlledAds extends NativeAds {
    public int jsAdId;

    public TrafficControlledAds(AdsSourceInfo sourceInfo, int jsAdId, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
        this.jsAdId = jsAdId;
    }

    @Override
    protected int getSSPId() {
        return jsAdId;
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getDescription() {
        return "";
    }

    @Override
    public String getActionTitle() {
        return "";
    }

    @Override
    protected String getIconUrl() {
        return null;
    }

    @Override
    protected String getBannerUrl() {
        return null;
    }

    public void sendAdEvent(int jsAdId, String event) {
        if (AdManager.sDataCollect == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("ad_space", sourceInfo.adSpace);
        map.put("js_ad_id", jsAdId);
        map.put("event", event);
        AdManager.sDataCollect.recordData("JS_AD_EVENT_HADES", map);
    }
}
