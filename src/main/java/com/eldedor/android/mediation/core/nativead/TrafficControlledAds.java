package com.eldedor.android.mediation.core.nativead;

import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.http.OkHttpCallBack;
import com.eldedor.android.mediation.http.OkHttpProcessor;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.utility.AdLog;
import com.eldedor.android.mediation.utility.Utility;

import java.util.HashMap;

/**
 * A JS ad whose use the server allows per ad space. Its page is the whole ad, so it has no texts or
 * image URLs of its own; what happens on the page is reported to the server, as the request was.
 */
public abstract class TrafficControlledAds extends NativeAds {
    public int jsAdId;

    public TrafficControlledAds(AdsSourceInfo sourceInfo, int jsAdId, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
        this.jsAdId = jsAdId;
    }

    @Override
    protected int getSSPId() {
        return 0;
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

    /**
     * Reports an event of the ad's page; the answer is not needed.
     */
    public void sendAdEvent(int jsAdId, final String event) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("js_ad_type", event);
        map.put("mnc", Utility.getMncNetwork(AdManager.sContext));
        map.put("js_ad_id", jsAdId);
        map.put("token", AdManager.sUtility.getToken());
        map.put("ver", AdManager.sUtility.getVersionCode());
        OkHttpProcessor.getInstance().get(HttpCmd.JS_AD.getUrl(), map, new OkHttpCallBack<String>() {
            @Override
            public void onError(Exception e) {
                if (AdManager.sDebugMode) {
                    AdLog.w(sourceInfo, "js ad event " + event + " not sent: " + e);
                }
            }

            @Override
            public void onResponse(int httpStatus, String data) {
            }
        });
    }
}
