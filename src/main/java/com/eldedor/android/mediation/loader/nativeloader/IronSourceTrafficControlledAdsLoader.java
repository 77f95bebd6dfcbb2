/*
 * Asks the JS_AD endpoint whether an ironSource JS ad may be used for this ad id; if it may,
 * returns an IronSourceTrafficControlledAd pointing at the configured ad URL. requestAd sends the
 * ad id, mobile network code, token and version code through OkHttpProcessor, and the asynchronous
 * reply ends in either onLoadSucceed or onLoadFailed. When the server refuses the ad, the request
 * time is stored per ad space before the failure is reported; getLoadInterval gives that interval
 * as one day. Timeouts are not supported.
 */
package com.eldedor.android.mediation.loader.nativeloader;

import android.content.Context;
import android.text.format.DateUtils;

import com.eldedor.android.mediation.core.nativead.IronSourceTrafficControlledAd;
import com.eldedor.android.mediation.http.HttpCmd;
import com.eldedor.android.mediation.http.JSResponseData;
import com.eldedor.android.mediation.http.OkHttpCallBack;
import com.eldedor.android.mediation.http.OkHttpProcessor;
import com.eldedor.android.mediation.loader.TrafficControlledAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IUtility;
import com.eldedor.android.mediation.sdk.NativeAdsLoaderType;
import com.eldedor.android.mediation.utility.AdLog;
import com.eldedor.android.mediation.utility.TimeUtility;
import com.eldedor.android.mediation.utility.Utility;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class IronSourceTrafficControlledAdsLoader extends TrafficControlledAdsLoader {

    /**
     * Ad URL read once from the init config at construction and passed into every ad created.
     */
    String mAdUrl;

    public IronSourceTrafficControlledAdsLoader(AdsSourceInfo sourceInfo, String adSpace, int sourceIndex) {
        super(sourceInfo, adSpace, sourceIndex);
        mAdUrl = AdManager.sInitConfig.getIronSourceAdUrl();
    }

    @Override
    public void onTimeOut() {

    }

    @Override
    public long getMaxTimeOutTime() {
        return 0;
    }

    @Override
    public boolean supportTimeOut() {
        return false;
    }

    @Override
    public NativeAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.iron_source_js;
    }

    @Override
    public long getLoadInterval() {
        // 24 * 60 * 60 * 1000 = 86,400,000 milliseconds, one day.
        return 24 * 60 * 60 * DateUtils.SECOND_IN_MILLIS;
    }

    @Override
    public void requestAd(Context context, int templateLayoutId) {
        // adId comes from the base class; a zero or negative id fails at once, without a network
        // call.
        if (adId <= 0) {
            onLoadFailed("iron source ad id is invalid");
            return;
        }

        IUtility utility = AdManager.sUtility;
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("js_ad_type", "request");
        // Query parameters are the request type, mobile network code, ad id, token and app version
        // code.
        map.put("mnc", Utility.getMncNetwork(AdManager.sContext));
        map.put("js_ad_id", adId);
        map.put("token", utility.getToken());
        map.put("ver", utility.getVersionCode());
        if (AdManager.sDebugMode) {
            // the token stays out of the log
            HashMap<String, Object> logged = new HashMap<String, Object>(map);
            logged.remove("token");
            AdLog.i(mSourceInfo, "js ad request: " + logged.toString());
        }

        OkHttpProcessor.getInstance().get(HttpCmd.JS_AD.getUrl(), map, new OkHttpCallBack<JSResponseData>() {
            @Override
            public void onError(Exception e) {
                onLoadFailed(e.getClass().getSimpleName() + " " + e.getMessage());
            }

            @Override
            public void onResponse(int status, JSResponseData jsResponseData) {
                // Success needs all three: HTTP 200, a parsed body and its success flag. Anything
                // else, including a 200 with success false, fails with the status code in the
                // message.
                if (status == HttpURLConnection.HTTP_OK && jsResponseData != null && jsResponseData.success) {
                    if (jsResponseData.use_js_ad) {
                        if (AdManager.sDebugMode) {
                            AdLog.i(mSourceInfo, "use ironSource js ad");
                        }
                        // Each approval builds a new ad from the stored URL, expire time and
                        // config id.
                        onLoadSucceed(new IronSourceTrafficControlledAd(mSourceInfo,
                                adId,
                                mAdUrl,
                                adExpireTime,
                                mConfigId));
                    } else {
                        // Only a refusal stores the request time; network errors and bad responses
                        // leave it unchanged.
                        AdManager.sSettings.setLastTrafficControlledAdRequestTime(mSourceInfo.adSpace, TimeUtility.currentTimeMillis());
                        onLoadFailed("ironSource js ad is forbidden, load in next interval");
                    }
                } else {
                    onLoadFailed("ironSource ad loading failed, code " + status);
                }
            }
        });
    }
}
