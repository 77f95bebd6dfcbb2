package com.eldedor.android.mediation.sdk;

import java.util.HashMap;

/**
 * One request of the app for an ad space's ads. It ends once, finished or failed; the steps it
 * took are recorded with its result.
 */
public class AdRequest {
    public final int adSpace;
    public AdsSource.LoadAdsCallBack callBack;
    private final HashMap<String, Object> mActions = new HashMap<>();
    private boolean mEnded;

    public AdRequest(int adSpace) {
        this.adSpace = adSpace;
    }

    public void addAction(String action, boolean value) {
        mActions.put(action, value);
    }

    public void onAdFinished() {
        if (end(true) && callBack != null) {
            callBack.onFinished();
        }
    }

    public void onAdFailed() {
        if (end(false) && callBack != null) {
            callBack.onFailed();
        }
    }

    private boolean end(boolean success) {
        if (mEnded) {
            return false;
        }
        mEnded = true;
        if (AdManager.sDataCollect != null) {
            HashMap<String, Object> map = new HashMap<>(mActions);
            map.put("ad_space", adSpace);
            map.put("result", success);
            AdManager.sDataCollect.recordData("AD_REQUEST_RESULT_HADES", map);
        }
        return true;
    }
}
