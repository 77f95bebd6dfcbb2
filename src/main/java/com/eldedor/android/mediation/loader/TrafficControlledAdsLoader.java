/*
 * Base for native loaders that limit requests per ad space. canWork compares the last request time
 * for the ad space, stored in AdManager settings, with the subclass's load interval.
 * notMetCondition reports traffic_controlled before it checks any inherited condition.
 */
package com.eldedor.android.mediation.loader;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.utility.TimeUtility;

public abstract class TrafficControlledAdsLoader extends NativeAdsLoader {

    public int adId = 0;


    public TrafficControlledAdsLoader(AdsSourceInfo sourceInfo, String appId, int SSPId) {
        super(sourceInfo, SSPId);
        try {
            // A non-numeric appId is logged and adId stays 0.
            adId = Integer.valueOf(appId);
        } catch (NumberFormatException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public abstract long getLoadInterval();

    public boolean canWork() {
        long lastLoadTimestamp = AdManager.sSettings.getLastTrafficControlledAdRequestTime(mSourceInfo.adSpace);
        // The comparison is strict: with a 60000 ms interval, a request made exactly 60000 ms ago
        // still blocks loading.
        return TimeUtility.currentTimeMillis() - lastLoadTimestamp > getLoadInterval();
    }

    /**
     * Within the load interval the loader does not ask the server again.
     */
    @Override
    public String notMetCondition() {
        if (!canWork()) return "traffic_controlled";
        return super.notMetCondition();
    }

    @Override
    protected int getSSPId() {
        return 0;
    }

    @Override
    public String getPlacementId() {
        return null;
    }
}
