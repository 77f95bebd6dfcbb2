package com.eldedor.android.mediation.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.utility.TimeUtility;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

/**
 * One loaded ad of any kind. The loader stamps placement, loader type and request time when it
 * caches the ad; the ad expires after its expire time (the config's, else its default) or the
 * network's valid time, whichever is shorter.
 */
public abstract class Ads {
    public AdsSourceInfo sourceInfo;
    public String placement;
    public long requestTimeStamp;
    public IAdsLoaderType loaderType;
    public int configId;

    private final long mExpireTime;
    private boolean mShown;
    private AdViewHelper mAdViewHelper;
    private OnAdsClickListener mClickListener;
    private OnAdsCloseListener mCloseListener;
    private static Handler sMainHandler;

    public interface OnAdsClickListener {
        void onAdsClick();
    }

    public interface OnAdsCloseListener {
        void onAdsClose();
    }

    public Ads(AdsSourceInfo sourceInfo, long expireTime, int configId) {
        this.sourceInfo = sourceInfo;
        this.mExpireTime = expireTime;
        this.configId = configId;
    }

    public abstract int getAdsType();

    protected abstract int getSSPId();

    protected long getDefaultExpireTime() {
        return TimeUnit.HOURS.toMillis(1);
    }

    /**
     * The longest time the network keeps the ad usable.
     */
    public long getValidTime() {
        return Long.MAX_VALUE;
    }

    public boolean isExpired() {
        long expire = mExpireTime > 0 ? mExpireTime : getDefaultExpireTime();
        return TimeUtility.currentTimeMillis() - requestTimeStamp > Math.min(expire, getValidTime());
    }

    public void setOnAdsClickListener(OnAdsClickListener listener) {
        mClickListener = listener;
    }

    public void setOnAdsCloseListener(OnAdsCloseListener listener) {
        mCloseListener = listener;
    }

    public void onClick(Context context) {
        record("AD_CLICK_HADES");
        if (mClickListener != null) {
            mClickListener.onAdsClick();
        }
    }

    /**
     * Counts the impression once per ad, for the impression limits and the records.
     */
    public void onShown(Context context) {
        if (mShown) {
            return;
        }
        mShown = true;
        if (AdManager.sImpressionController != null && loaderType != null) {
            AdManager.sImpressionController.recordImpression(sourceInfo.adSpace + "_" + configId,
                    loaderType.getName(), loaderType.needPlacement() ? placement : null);
        }
        record("AD_SHOWN_HADES");
    }

    public void onClose() {
        if (mCloseListener != null) {
            mCloseListener.onAdsClose();
        }
    }

    public void destroy() {
        if (mAdViewHelper != null) {
            mAdViewHelper.unRegisterClickView();
        }
        mClickListener = null;
        mCloseListener = null;
    }

    public static Handler getMainHandler() {
        if (sMainHandler == null) {
            sMainHandler = new Handler(Looper.getMainLooper());
        }
        return sMainHandler;
    }

    public AdViewHelper getAdViewHelper() {
        if (mAdViewHelper == null) {
            mAdViewHelper = newAdViewHelper();
        }
        return mAdViewHelper;
    }

    /**
     * Without a network helper, a click on the registered view counts as the ad's click.
     */
    protected AdViewHelper newAdViewHelper() {
        return new AdViewHelper() {
            @Override
            protected boolean registerView(final Context context, View view) {
                if (view == null) {
                    return false;
                }
                setFirstRegisterClickView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Ads.this.onClick(context);
                    }
                });
                return true;
            }

            @Override
            public void unRegisterClickView() {
                if (mFirstRegisterClickView != null) {
                    mFirstRegisterClickView.setOnClickListener(null);
                }
            }
        };
    }

    private void record(String event) {
        if (AdManager.sDataCollect == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("ad_space", sourceInfo.adSpace);
        map.put("config_id", configId);
        map.put("loader_id", loaderType != null ? loaderType.getName() : "");
        map.put("placement", placement != null ? placement : "");
        map.put("ads_type", getAdsType());
        AdManager.sDataCollect.recordData(event, map);
    }
}
