package com.eldedor.android.mediation.core;

import android.view.ViewGroup;

import com.eldedor.android.mediation.sdk.AdsSourceInfo;

/**
 * A banner: the network's own view, added to the app's container.
 */
public abstract class BannerAds extends Ads {
    private BannerRefreshListener mRefreshListener;

    public interface BannerRefreshListener {
        void onBannerLoaded();

        void onBannerFailed(String message);
    }

    public BannerAds(AdsSourceInfo sourceInfo, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
    }

    public abstract void addBanner(ViewGroup group);

    public abstract void resume();

    public abstract void pause();

    public void setRefreshListener(BannerRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void bannerLoaded() {
        if (mRefreshListener != null) {
            mRefreshListener.onBannerLoaded();
        }
    }

    public void bannerFailed(String message) {
        if (mRefreshListener != null) {
            mRefreshListener.onBannerFailed(message);
        }
    }
}
