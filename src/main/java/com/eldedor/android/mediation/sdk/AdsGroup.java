/*
 * Runs a list of ad loaders as one loading group for an ad source. It starts each loader whose
 * type can work and whose conditions are met, then reports back to the source when the group
 * finishes, fails or times out. Loader callbacks post checkStatus to the main thread, which uses
 * one of two completion rules depending on mFollowPriority. The loading flag and the timeout
 * runnable are shared by requestAd, the completion paths and destroy; fetchedAds later draws
 * cached ads in queue order.
 */
package com.eldedor.android.mediation.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.eldedor.android.mediation.core.AdClickController;
import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.loader.AdsLoader;
import com.eldedor.android.mediation.utility.AdLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class AdsGroup implements AdsLoader.AdsLoadingListener {

    boolean mFollowPriority = false;
    private ArrayList<AdsLoader> mAdsLoaderQueue = new ArrayList<>();
    boolean mIsLoading = false;
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int mTimeOut;
    /**
     * Runs on the main looper mTimeOut seconds after a request; the mIsLoading check stops it
     * reporting a group that has already finished, failed or been destroyed.
     */
    private Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (mIsLoading) {
                if (AdManager.sDebugMode) {
                    AdLog.e(mSourceInfo, "group" + getGroupLogId() + " time out");
                }
                mSource.onGroupTimeOut(AdsGroup.this);
            }
        }
    };
    private HashSet<AdsLoader> mFilledPlatforms = new HashSet<>();
    /**
     * Target ad count in priority mode: checkHighPriorityLoader stops walking the queue once the
     * cumulative count reaches it.
     */
    private int mAdCount;
    AdsSource mSource;
    AdsSourceInfo mSourceInfo;

    /**
     * The loader list is copied, so queue order, which is priority order, is fixed here;
     * autoReload is handed to every loader.
     */
    AdsGroup(AdsSourceInfo sourceInfo, boolean followPriority, boolean autoReload, int timeOut, AdsSource source, List<AdsLoader> loaders, int adCount) {
        mSourceInfo = sourceInfo;
        mSource = source;
        mFollowPriority = followPriority;
        mAdsLoaderQueue = new ArrayList<>(loaders);
        mAdCount = adCount;
        mTimeOut = timeOut;
        for (AdsLoader loader : mAdsLoaderQueue) {
            loader.setAutoRefill(autoReload);
        }
    }

    /**
     * Builds a debug label such as "{ a b }" for loaders with ids a and b.
     */
    final String getGroupLogId() {
        String id = "{";
        for (AdsLoader loader : mAdsLoaderQueue) {
            id += " " + loader.getLoaderId();
        }
        id += " }";

        return id;
    }

    /**
     * Ignored while a load is in progress, so repeated calls cannot start loaders twice.
     */
    void requestAd(Context context){
        if (!mIsLoading) {
            mIsLoading = true;
            int loadingCount = 0;
            for (AdsLoader loader : mAdsLoaderQueue) {
                if (loader.getLoaderType().canWork()) {
                    String notMetCondition = loader.notMetCondition();
                    if (notMetCondition != null) {
                        if(AdManager.sDebugMode) AdLog.w(mSourceInfo, loader.getLoaderId() + " cannot load for " + notMetCondition);
                    } else {
                        ++loadingCount;
                        // The listener is attached before the request so a loader that answers at
                        // once still reaches this group.
                        loader.setAdsListener(this);
                        loader.checkAndRequestAd(context);
                    }
                }
            }

            // Clears any earlier timeout so at most one is pending.
            mHandler.removeCallbacks(mTimeOutRunnable);
            if (loadingCount > 0) {
                // Seconds to milliseconds in long arithmetic, e.g. 10 gives 10000 ms.
                mHandler.postDelayed(mTimeOutRunnable, mTimeOut * 1000L);
            } else {
                // No loader was started, so no callback will arrive; fail immediately instead of
                // waiting for a timeout.
                mIsLoading = false;
                mSource.onGroupFailed(AdsGroup.this);
            }
        }
    }

    boolean isLoading(){
        return mIsLoading;
    }

    /**
     * The first pass decides whether fetching may proceed. With count 3 in priority mode and queue
     * A (loading, no ads), B (2 ads), A blocks and an empty list is returned. If A holds 1 and B
     * holds 2, the pass stops at B with 3 ≥ 3. Without priority nothing blocks, and fewer than
     * count ads may be returned.
     */
    List<Ads> fetchedAds(Context context, int count, AdClickController clickController) {
        List<Ads> ads = new ArrayList<>();
        // only a higher-priority loader still loading without ads blocks fetching
        boolean go = true;
        int availableCount = 0;
        for (AdsLoader loader : mAdsLoaderQueue) {
            if (loader.isLoading() && loader.getAdCount() == 0 && mFollowPriority) {
                go = false;
                break;
            }
            if (loader.getAdCount() > 0) {
                availableCount += loader.getAdCount();
                if (AdManager.sDebugMode)
                    AdLog.i(mSourceInfo, "fetch " + count + " ads from " + loader.getLoaderId());
                if (availableCount >= count) {
                    go = true;
                    break;
                }
            }
        }

        if (!go) {
            return ads;
        }
        for (AdsLoader loader : mAdsLoaderQueue) {
            if (loader.getAdCount() > 0) {
                // Asks only for the shortfall, e.g. count 3 with 1 already taken asks this loader
                // for 2.
                List<Ads> fetchedAds = loader.fetchAd(context, count - ads.size());
                for (Ads ad : fetchedAds) {
                    // Click handling for each ad is configured with the loader that produced it.
                    clickController.configClickableViews(loader, ad);
                }
                ads.addAll(fetchedAds);
            }

            if (ads.size() >= count) {
                break;
            }
        }

        return ads;
    }

    Set<AdsLoader> getFilledPlatforms(){
        return mFilledPlatforms;
    }

    @Override
    public void onAdsLoaded() {
        checkStatus();
    }

    @Override
    public void onAdsFailed() {
        checkStatus();
    }

    private void onGroupFailed() {
        if (AdManager.sDebugMode) AdLog.e(mSourceInfo, "group" + getGroupLogId() + " loading failed");
        mIsLoading = false;
        mHandler.removeCallbacks(mTimeOutRunnable);
        mSource.onGroupFailed(this);
    }

    private void onGroupFinished() {
        if (AdManager.sDebugMode) AdLog.w(mSourceInfo, "group" + getGroupLogId() + " loading finished");
        mIsLoading = false;
        mHandler.removeCallbacks(mTimeOutRunnable);
        mSource.onGroupFinished(this);
    }

    /**
     * Posted to the main handler so status checks run on the same thread as the timeout. The
     * mIsLoading guard drops callbacks that arrive after the group has finished, failed or been
     * destroyed.
     */
    private void checkStatus(){
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mIsLoading) {
                    return;
                }

                if (!mFollowPriority) {
                    checkFirstLoader();
                } else {
                    checkHighPriorityLoader();
                }
            }
        });
    }

    /**
     * Non-priority rule: finish as soon as any loader holds ads; fail only when none holds ads and
     * none is still loading; otherwise keep waiting.
     */
    final void checkFirstLoader() {
        boolean loading = false;
        int availableAdsCount = 0;
        for (AdsLoader loader : mAdsLoaderQueue) {
            if (loader.getAdCount() > 0) {
                availableAdsCount += loader.getAdCount();
                mFilledPlatforms.add(loader);
            } else if (loader.isLoading()) {
                loading = true;
            }
        }

        if (availableAdsCount > 0) {
            if (AdManager.sDebugMode) AdLog.i(mSourceInfo, availableAdsCount + " ads filled and cached");
            onGroupFinished();
        } else if (!loading) {
            onGroupFailed();
        }
    }

    /**
     * Priority rule: walk in queue order and wait at the first loader still loading, even if it
     * already holds ads. With mAdCount 2, A holding 2 finishes without looking at B. A holding 1
     * with B loading waits. An empty A and B with C holding 1 finishes with 1.
     */
    final void checkHighPriorityLoader(){
        boolean loading = false;
        int availableAdsCount = 0;
        for (AdsLoader loader : mAdsLoaderQueue) {
            if (loader.isLoading()) {
                loading = true;
                break;
            }
            if (loader.getAdCount() > 0) {
                availableAdsCount += loader.getAdCount();
                mFilledPlatforms.add(loader);
                if (availableAdsCount >= mAdCount) {
                    break;
                }
            }
        }

        if (!loading) {
            if (availableAdsCount > 0) {
                if (AdManager.sDebugMode) AdLog.i(mSourceInfo, availableAdsCount + " ads filled and cached");
                onGroupFinished();
            } else {
                onGroupFailed();
            }
        }
    }

    /**
     * Detaches listeners and cancels the timeout without notifying the source.
     */
    public void destroy() {
        // clear listener，防止destroy之后，AdsLoader 回调 Group
        for (AdsLoader loader : mAdsLoaderQueue) {
            loader.setAdsListener(null);
        }

        mHandler.removeCallbacks(mTimeOutRunnable);
        mIsLoading = false;
    }

    private String getDataKey() {
        // Key joining the ad space and the source config id.
        return mSourceInfo.adSpace + "_" + mSource.mConfigId;
    }
}
