package com.daltedex.tark.ads;

import android.content.Context;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.usage.UsageCollector;
import com.eldedor.android.mediation.sdk.IAdDataCollector;
import com.eldedor.android.mediation.sdk.IUtility;
import com.eldedor.android.mediation.utility.AdSettings;

import java.util.Map;

/**
 * The app's side of the ad SDK: its settings store, its usage records and what it tells about
 * itself.
 */
public class AdHost extends AdSettings implements IAdDataCollector, IUtility {
    private static final String USAGE_PATH = "/ADS/";
    private final Context mContext;

    public AdHost(Context context) {
        super(context, "ads_host");
        mContext = context;
    }

    @Override
    public void recordData(String key, Map<String, Object> values) {
        UsageCollector.getInstance(mContext).record(key, values, USAGE_PATH);
    }

    @Override
    public void recordData(String key, String value) {
        UsageCollector.getInstance(mContext).record(key, value, USAGE_PATH);
    }

    @Override
    public void recordData(String key, int value) {
        UsageCollector.getInstance(mContext).record(key, value, USAGE_PATH);
    }

    /**
     * The app has no signed-in user token to give.
     */
    @Override
    public String getToken() {
        return "";
    }

    @Override
    public int getVersionCode() {
        return TPApplication.getCurVersionCode();
    }
}
