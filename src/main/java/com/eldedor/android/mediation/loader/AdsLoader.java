/*
 * Base class for one ad source's loader: it keeps a queue of loaded ads, requests more on a
 * per-type loader thread, and optionally refreshes cached ads on an alarm schedule. A load starts
 * in checkAndRequestAd, which checks impression limits off the main thread and then posts
 * mLoadRunnable to the loader handler. The subclass's requestAd must later report back through
 * onLoadSucceed or onLoadFailed, which either request the remaining count or end the load in
 * onLoadingFinished. The status field guards this cycle: results that arrive when status is not
 * STATUS_LOADING are dropped, and their ads are destroyed. Refresh scheduling, refresh recording
 * and alarm handling all run through one shared single-thread executor and a broadcast receiver.
 */
package com.eldedor.android.mediation.loader;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.facebook.ads.AudienceNetworkActivity;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.core.interstitialad.FacebookInterstitialActivity;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.impression.AdImpressionController;
import com.eldedor.android.mediation.sdk.refresh.RefreshConfig;
import com.eldedor.android.mediation.utility.AdLog;
import com.eldedor.android.mediation.utility.TimeUtility;
import com.eldedor.android.mediation.utility.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class AdsLoader {
    private static final String ACTION_REFRESH = "com.daltedex.tark.ads.ACTION_REFRESH";
    private static final String EXTRA_PLACEMENT = "EXTRA_PLACEMENT";
    private static final String EXTRA_SPACE = "EXTRA_SPACE";

    private Context mLoadContext;
    public int mConfigId;

    public static final int STATUS_NOT_LOADED = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_LOADED = 2;
    int status = STATUS_NOT_LOADED;

    private long mLoadStartTime = 0;
    private boolean autoRefill = true;
    private Handler mHandler;

    public long adExpireTime = 0;//缓存失效时间

    public ConcurrentLinkedQueue<Ads> mAdsCache = new ConcurrentLinkedQueue<>();
    public AdsSourceInfo mSourceInfo;
    int mLoadCount = 0;

    /**
     * Uses the current mLoadCount, so a partial success that lowers mLoadCount and reposts this
     * runnable asks only for the ads still missing. The timeout is armed after each request, and
     * onLoadingFinished removes it.
     */
    private Runnable mLoadRunnable = new Runnable() {
        @Override
        public void run() {
            sendSSPRequestStatistics(mLoadCount);
            requestAd(getLoadContext(), mLoadCount);
            if (supportTimeOut()) getHandler().postDelayed(mTimeOutRunnable, getMaxTimeOutTime());
        }
    };//用于拉取广告

    /**
     * The status check makes a late timeout a no-op once a success or failure has already ended
     * the load. onLoadingFinished runs first, so status is already STATUS_NOT_LOADED when the
     * subclass's onTimeOut runs.
     */
    Runnable mTimeOutRunnable = new Runnable() {
        @Override
        public void run() {
            if (status == STATUS_LOADING) {
                onLoadingFinished(false);
                onTimeOut();
            }
        }
    };

    public AdsLoader(AdsSourceInfo sourceInfo, int configId) {
        this.mSourceInfo = sourceInfo;
        this.mConfigId = configId;
    }

    public abstract IAdsLoaderType getLoaderType();

    /**
     * Created lazily on the looper from getHandlerLooper, so listener updates, load runnables and
     * timeouts for this loader all run in order on one thread.
     */
    final Handler getHandler() {
        if (mHandler == null){
            mHandler = new Handler(getHandlerLooper());
        }
        return mHandler;
    }

    protected Looper getHandlerLooper(){
        // By default, loaders of the same type share the looper of the thread that
        // LoaderThreadProvider returns for that type. Subclasses may override this to use another
        // looper.
        return LoaderThreadProvider.getLoaderThread(getLoaderType()).getLooper();
    }

    public void resetRefreshConfig() {
        mRefreshConfig.clear();
    }

    /**
     * A config whose RefreshConfig constructor throws is logged and skipped, so bad time strings
     * never stop the other configs from being added.
     */
    public void addRefreshConfig(String startTime, String endTime, int interval, int maxTimes, int startDelay) {
        try{
            RefreshConfig config = new RefreshConfig(startTime, endTime, interval, maxTimes, startDelay);
            mRefreshConfig.add(config);
            if (AdManager.sDebugMode) AdLog.w(mSourceInfo, getLoaderId() + " add refresh config " + config);
        }catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    protected boolean refreshSupported() { return false; }

    /**
     * Runs on the refresh executor. time is an absolute wall-clock value in milliseconds, and the
     * debug delay is clamped at 0 so a time already past logs as 0ms.
     */
    private void scheduleNextRefresh(long time) {
        if (AdManager.sDebugMode) {
            long delay = time - TimeUtility.currentTimeMillis();
            if (delay < 0) delay = 0;
            AdLog.i(mSourceInfo, getLoaderId() + " schedule a refresh in " + delay + "ms");
        }

        // The receiver is registered on the application-wide context only once, on the first
        // schedule. It stays registered until destroy unregisters it.
        if (mRefreshReceiver == null) {
            mRefreshReceiver = new RefreshReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_REFRESH);
            AdManager.sContext.registerReceiver(mRefreshReceiver, filter);
        }

        AlarmManager am = (AlarmManager)AdManager.sContext.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            try {
                // Built once per loader. The request code is the hash of the placement and ad
                // space, and FLAG_UPDATE_CURRENT replaces the extras of an existing matching
                // PendingIntent.
                if (mRefreshPendingIntent == null) {
                    Intent intent = new Intent();
                    intent.setAction(ACTION_REFRESH);
                    intent.putExtra(EXTRA_PLACEMENT, getPlacementId());
                    intent.putExtra(EXTRA_SPACE, mSourceInfo.adSpace);
                    intent.setPackage(AdManager.sContext.getPackageName());
                    mRefreshPendingIntent = PendingIntent.getBroadcast(
                            AdManager.sContext, (getPlacementId() + "_" + mSourceInfo.adSpace).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                // Cancelling before set replaces any pending alarm, so each loader has at most one
                // scheduled refresh. RTC alarms use wall-clock time and do not wake the device.
                am.cancel(mRefreshPendingIntent);
                am.set(AlarmManager.RTC, time, mRefreshPendingIntent);
            } catch (SecurityException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Nothing is cancelled if no refresh was ever scheduled, because the PendingIntent is created
     * only in scheduleNextRefresh.
     */
    private void cancelNextRefresh() {
        if (mRefreshPendingIntent == null) return;
        if (AdManager.sDebugMode) AdLog.w(mSourceInfo, getLoaderId() + " cancel refresh for cache is cleared");

        AlarmManager am = (AlarmManager) AdManager.sContext.getSystemService(Context.ALARM_SERVICE);
        if (am != null) {
            try {
                am.cancel(mRefreshPendingIntent);
            } catch (SecurityException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * Expired ads are purged first, and a refresh with an empty cache is ignored. Among the
     * configs that match their start and end time, the last one in the list decides whether now
     * lies strictly inside its window.
     */
    private void refresh() {
        checkCache();
        if (mAdsCache.isEmpty()) return;

        long current = TimeUtility.currentTimeMillis();
        boolean enabled = false;
        for (RefreshConfig config : mRefreshConfig) {
            if (!config.matchStartEndTime())continue;
            long[] startEndTime = config.getStartEndTime();
            enabled = (current > startEndTime[0] && current < startEndTime[1]);
        }
        if (enabled) {
            if (AdManager.sDebugMode) AdLog.i(mSourceInfo, getLoaderId() + " refresh started...");
            // The in-memory counter and the persisted record both grow here. The record is queued
            // on the single-thread executor before any ScheduleRefreshTask that doRefresh may
            // trigger through refreshComplete, so it runs before the next schedule is computed.
            mRefreshTimes++;
            new RecordRefreshTask().executeOnExecutor(sRefreshExecutor);
            doRefresh();
        } else {
            if (AdManager.sDebugMode) AdLog.e(mSourceInfo, getLoaderId() + " received a refresh out of enabled time, will not refresh");
        }
    }

    /**
     * Subclasses that return true from refreshSupported override this and should call
     * refreshComplete when done, which schedules the next alarm without the start delay.
     */
    protected void doRefresh() {}

    public final void refreshComplete() {
        if (AdManager.sDebugMode) AdLog.i(mSourceInfo, getLoaderId() + " refresh complete");
        new ScheduleRefreshTask().executeOnExecutor(sRefreshExecutor, false);
    }

    /**
     * Only the first config whose start and end time match is examined, because the loop always
     * breaks after it. The result is the later of last refresh plus interval and now plus delay.
     * For example, last 1,000,000 plus interval 60,000 gives 1,060,000, but with now 1,100,000 and
     * delay 5,000 the result is 1,105,000. It must fall strictly inside the window, otherwise 0 is
     * returned and nothing is scheduled.
     */
    private long checkNextRefreshTime(boolean withDelay) {
        for (RefreshConfig config: mRefreshConfig) {
            if (!config.matchStartEndTime()) continue;

            if (AdManager.sDebugMode) AdLog.i(mSourceInfo, getLoaderId() + " checking refresh config " + config);

            long delay = withDelay ? config.startDelay : 0;
            long[] startEndTime = config.getStartEndTime();

            boolean reached = false;
            if (config.maxTimes > 0) {
                int refreshTimes = AdManager.sRefreshController.getRefreshTimes(
                        mSourceInfo.adSpace, getLoaderType().getName(), getPlacementId(), startEndTime[0], startEndTime[1]);
                // The smaller of the in-memory and persisted counts is used. With maxTimes 3,
                // mRefreshTimes 1 and a stored count of 4, times is 1, so the limit is not
                // reached.
                int times = Math.min(mRefreshTimes, refreshTimes);
                reached = times >= config.maxTimes;
                if (AdManager.sDebugMode) AdLog.i(mSourceInfo, getLoaderId() + " already refreshed " + times + " times in current enabled time");
            }
            if (!reached) {
                long last = AdManager.sRefreshController.getLastRefreshTime(mSourceInfo.adSpace, getLoaderType().getName(), getPlacementId());
                if (AdManager.sDebugMode) AdLog.i(mSourceInfo, getLoaderId() + " last refresh time: " + last);

                long refreshTime;
                // A last time of 0 or less means no refresh is on record, so the refresh is due as
                // soon as the delay has passed.
                if (last > 0) {
                    refreshTime = last + config.interval;
                    if (refreshTime < TimeUtility.currentTimeMillis() + delay) {
                        refreshTime = TimeUtility.currentTimeMillis() + delay;
                    }
                } else {
                    refreshTime = TimeUtility.currentTimeMillis() + delay;
                }

                if (refreshTime > startEndTime[0] && refreshTime < startEndTime[1]) {
                    return refreshTime;
                }
            } else {
                if (AdManager.sDebugMode) AdLog.i(mSourceInfo, getLoaderId() + " reaches time limit in " + config);
            }
            break;
        }
        if (AdManager.sDebugMode) AdLog.i(mSourceInfo, getLoaderId() + " not in any valid refresh enabled time");
        return 0;
    }

    public String getLoaderId() {
        return getLoaderType().getName() + "(" + getPlacementId() + ")";
    }

    public interface AdsLoadingListener {
        void onAdsLoaded();
        void onAdsFailed();
    }

    protected AdsLoadingListener mListener;
    protected ArrayList<RefreshConfig> mRefreshConfig = new ArrayList<>();
    private int mImpressionInterval = 0;
    private int mImpressionTimes = 0;

    private RefreshReceiver mRefreshReceiver;
    private PendingIntent mRefreshPendingIntent;
    private int mRefreshTimes = 0;

    /**
     * The listener is assigned on the loader thread, in order with the listener callbacks that
     * onLoadingFinished posts, rather than immediately on the caller's thread.
     */
    public void setAdsListener(final AdsLoadingListener listener) {
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                mListener = listener;
            }
        });
    }

    /**
     * Expired ads are collected first and removed afterwards, and each one is destroyed before it
     * leaves the queue. Most public accessors call this, so callers never see expired ads in a
     * count or a fetch.
     */
    private void checkCache() {
        ArrayList<Ads> removed = new ArrayList<>();
        for (Ads ads: mAdsCache) {
            if (ads.isExpired()) {
                ads.destroy();
                removed.add(ads);
            }
        }
        mAdsCache.removeAll(removed);
    }

    public abstract String getPlacementId();
    public abstract boolean supportTimeOut();
    public abstract long getMaxTimeOutTime();
    public abstract void onTimeOut();

    protected abstract int getSSPId();

    /**
     * Falls back to AdManager.sContext until checkAndRequestAd has stored an application context.
     * A new wrapper is built on each call, chosen by the ad space's CTA browser setting.
     */
    final Context getLoadContext(){
        Context baseContext = this.mLoadContext == null ? AdManager.sContext : this.mLoadContext;
        if (AdManager.getInstance().needChangeCTABrowser(mSourceInfo.adSpace)) {
            return new BrowserRedirectContext(baseContext);
        } else {
            return new LoadContext(baseContext);
        }
    }

    /**
     * 加载广告时使用的上下文：将 Facebook 的广告页面替换为 FacebookInterstitialActivity，并忽略注册/注销广播时的参数异常
     */
    private class LoadContext extends ContextWrapper {

        public LoadContext(Context base){
            super(base);
        }

        @Override
        public void startActivity(Intent intent){
            // Only launches of AudienceNetworkActivity are changed, and the BROWSER view type
            // keeps its original target. The new-task flag is needed because the wrapped context
            // is an application context, not an Activity.
            if (intent.getComponent() != null
                    && intent.getComponent().getClassName()
                    .equals(AudienceNetworkActivity.class.getName())){
                if (!"BROWSER".equals(intent.getStringExtra("viewType"))) {
                    intent.setClass(getApplicationContext(), FacebookInterstitialActivity.class);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            }
            super.startActivity(intent);
        }

        @Override
        public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter){
            Intent ret = null;
            try{
                ret = getBaseContext().registerReceiver(receiver, filter);
            } catch (IllegalArgumentException e) {
                ThrowableExtension.printStackTrace(e);
            }
            return ret;
        }

        @Override
        public void unregisterReceiver(BroadcastReceiver receiver){
            try{
                getBaseContext().unregisterReceiver(receiver);
            }catch (IllegalArgumentException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }


    }

    public boolean isLoading() {
        return status == STATUS_LOADING;
    }

    /**
     * Expired ads are dropped before the task computes how many ads are missing. The application
     * context is kept so the loader does not hold on to the caller's Activity.
     */
    public final void checkAndRequestAd(Context context) {
        checkCache();
        mLoadContext = context.getApplicationContext();
        new CheckAndRequestTask().executeOnExecutor(AdImpressionController.impression_executor);
    }

    public int getAdCount() {
        checkCache();
        return mAdsCache.size();
    }

    /**
     * 从缓存中取出最多 count 个广告，开启自动补充时会重新请求广告。
     */
    public final List<Ads> fetchAd(Context context, int count) {
        ArrayList<Ads> result = new ArrayList<>();
        checkCache();
        // The count is clamped to the cache size, so asking for 5 with 2 cached returns 2. A count
        // of zero or less returns an empty list but still triggers the refill below.
        if (count > mAdsCache.size()) count = mAdsCache.size();
        for (int i = 0; i < count; ++ i) {
            result.add(mAdsCache.poll());
        }

        // Once the cache is drained there is nothing left to refresh, so the pending alarm is
        // cancelled and the refresh counter restarts for the next fill.
        if (mAdsCache.isEmpty() && refreshSupported()) {
            cancelNextRefresh();
            mRefreshTimes = 0;
        }

        // A refill is skipped while a load is running, because the running load already covers the
        // missing count.
        if (autoRefill && status != STATUS_LOADING) {
            if (AdManager.sDebugMode) AdLog.i(mSourceInfo, getLoaderId() + " auto-refill after fetching");
            checkAndRequestAd(context);
        }
        return result;
    }

    /**
     * 在成功或失败加载结束时，都需要重置状态，移除handler中的timeoutRunnable，通知监听者并记录对应的统计数据
     */
    final void onLoadingFinished(boolean success) {
        // Removing the timeout first keeps mTimeOutRunnable from reporting a second result for a
        // load that has already ended.
        getHandler().removeCallbacks(mTimeOutRunnable);
        String source;
        if (success) {
            status = STATUS_LOADED;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null)  mListener.onAdsLoaded();
                }
            });
            if (AdManager.sDebugMode) AdLog.w(mSourceInfo, getLoaderId() + " loading finished");
            source = "AD_LOAD_FINISHED_HADES";
        } else {
            status = STATUS_NOT_LOADED;
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null)  mListener.onAdsFailed();
                }
            });
            if (AdManager.sDebugMode) AdLog.e(mSourceInfo, getLoaderId() + " loading failed");
            source = "AD_LOAD_FAILED_HADES";
        }

        HashMap<String, Object> map = new HashMap<>();
        map.put("ad_space", mSourceInfo.adSpace);
        map.put("config_id", mConfigId);
        map.put("loader_id", getLoaderType().getName());
        map.put("placement", getPlacementId());
        AdManager.sDataCollect.recordData(source, map);
    }

    /**
     * This function should be called by the subclass implementation when an ad load success.
     * @param ads the loaded ad
     */
    public void onLoadSucceed(Ads ads) {
        ArrayList<Ads> object = new ArrayList<>();
        object.add(ads);
        onLoadSucceed(object);
    }

    /**
     * recordRequest runs before the status check, so late responses are still timed. Ads that
     * arrive while no load is running are destroyed, not cached.
     */
    public void onLoadSucceed(List<Ads> ads) {
        recordRequest(true, 0);
        if (status != STATUS_LOADING) {
            for (Ads a : ads) {
                a.destroy();
            }
            return;
        }
        // mLoadCount counts the ads still missing. Requesting 3 and receiving 1 leaves 2, which
        // reposts mLoadRunnable to ask for 2 more. At 0 or below the load ends as a success.
        mLoadCount -= ads.size();
        if (AdManager.sDebugMode) AdLog.i(mSourceInfo, getLoaderId() + " loaded count: " + ads.size());

        boolean empty = mAdsCache.isEmpty();
        for (Ads a: ads) {
            boolean added = addToCache(a);
            // A newly cached ad restarts the refresh count, so the maxTimes limit applies to each
            // fill of the cache.
            if (added) mRefreshTimes = 0;
        }
        if (mLoadCount > 0) {
            mLoadStartTime = System.currentTimeMillis();
            getHandler().post(mLoadRunnable);
        } else {
            onLoadingFinished(true);
        }

        // A refresh is scheduled, with the config's start delay, only when this result turns an
        // empty cache into a non-empty one, so later partial fills do not reschedule.
        if (empty && mAdsCache.size() > 0 && refreshSupported()) {
            if (AdManager.sDebugMode) AdLog.w(mSourceInfo, getLoaderId() + " try to schedule refresh after cache filled");
            new ScheduleRefreshTask().executeOnExecutor(sRefreshExecutor, true);
        }
    }

    /**
     * mLoadStartTime is reset to 0 after each record, so only the first response after a request
     * is logged. The duration is the wall-clock time since the request was posted.
     */
    private void recordRequest(boolean success, int code) {
        if (mLoadStartTime > 0) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("ad_space", mSourceInfo.adSpace);
            map.put("platform", getLoaderType().getName());
            if (!TextUtils.isEmpty(getPlacementId())) {
                map.put("placement", getPlacementId());
            }
            map.put("result", success);
            map.put("error_code", code);
            map.put("duration", System.currentTimeMillis() - mLoadStartTime);
            AdManager.sDataCollect.recordData("AD_REQUEST_HADES", map);
            mLoadStartTime = 0;
        }
    }

    /**
     * The error code is -1, and the message joins the exception's simple class name with its
     * message.
     */
    public void onLoadFailed(Throwable e) {
        onLoadFailed(-1, e.getClass().getSimpleName() + " " + e.getMessage());
    }

    public void onLoadFailed(int errorCode) {
        onLoadFailed(errorCode, null);
    }

    public void onLoadFailed(int errorCode, String message) {
        recordRequest(false, errorCode);
        // A failure ends the load as a success when the cache still holds unexpired ads, since
        // listeners only need to know whether ads can be fetched.
        if (status != STATUS_LOADING) return;

        if (AdManager.sDebugMode && !TextUtils.isEmpty(message)) {
            if (errorCode < 0 && !TextUtils.isEmpty(message)) {
                AdLog.i(mSourceInfo, getLoaderId() + " failed message: " + message);
            } else if (errorCode >= 0 && TextUtils.isEmpty(message)) {
                AdLog.i(mSourceInfo, getLoaderId() + " error code: " + errorCode);
            } else {
                AdLog.i(mSourceInfo, getLoaderId() + " error code: " + errorCode + ", message: " + message);
            }
        }
        if (getAdCount() > 0) {
            onLoadingFinished(true);
        } else {
            onLoadingFinished(false);
        }
    }

    public void onLoadFailed(String message) {
        onLoadFailed(-1, message);
    }

    public abstract void requestAd(Context context, int count);

    /**
     * Stamps each ad with the current time, placement and loader type before queueing it. The base
     * version always accepts the ad, while subclasses can return false so the refresh count is not
     * reset.
     */
    boolean addToCache(Ads ads) {
        ads.requestTimeStamp = TimeUtility.currentTimeMillis();
        ads.placement = getPlacementId();
        ads.loaderType = getLoaderType();
        mAdsCache.add(ads);
        return true;
    }

    void sendSSPRequestStatistics(int count) {
    }

    abstract public int getRequestAdCount();

    /**
     * @return the unmet loading condition, or null if none
     */
    public String notMetCondition() {
        if (!Utility.isNetworkAvailable(AdManager.sContext)) return "network_not_available";
        return null;
    }

    /**
     * Returns the largest valid time among the cached ads, or 0 when the cache is empty.
     */
    public final long getCacheValidTime() {
        long result = 0;
        for (Ads a : mAdsCache) {
            long validTime = a.getValidTime();
            result = validTime > result ? validTime : result;
        }
        return result;
    }

    /**
     * Loader types without multiple floors match on the platform name alone. Otherwise the
     * placement must be equal too, so a null placementId never matches.
     */
    public boolean configMatch(String platformName, @Nullable String placementId) {
        IAdsLoaderType loaderType = getLoaderType();
        boolean match = false;
        if( loaderType.getName().equals(platformName)) {
            if (!loaderType.supportMultiFloor()) return true;
            if (placementId != null ) match = placementId.equals(getPlacementId());
        }
        return match;
    }

    public void setAutoRefill(boolean autoRefill) {
        this.autoRefill = autoRefill;
    }

    /**
     * Converts minutes to milliseconds, so 5 becomes 300,000. The 1000L factor makes the final
     * multiplication use long arithmetic.
     */
    public void setExpireTime(int minutes){//传入的过期时间为分钟
        adExpireTime = minutes * 60 * 1000L;
    }

    public void setImpressionLimit(int interval, int times) {
        this.mImpressionTimes = times;
        this.mImpressionInterval = interval;
    }

    /**
     * With both limits at 0 or less there is no limit. Otherwise the impression controller decides
     * per data key and loader type, and adds the placement for types that need one.
     */
    private boolean impressionAllowed() {
        if (mImpressionTimes > 0 || mImpressionInterval > 0) {
            IAdsLoaderType loaderType = getLoaderType();
            if (loaderType.needPlacement())
                return AdManager.sImpressionController.impressionAllowed(getDataKey(), loaderType.getName(), getPlacementId(), mImpressionTimes, mImpressionInterval);
            else
                return AdManager.sImpressionController.impressionAllowed(getDataKey(), loaderType.getName(), mImpressionTimes, mImpressionInterval);
        } else {
            return true;
        }
    }

    /**
     * The cached ads are destroyed and the queue is emptied, and the refresh receiver registered
     * by scheduleNextRefresh is unregistered.
     */
    public void destroy() {
        if (mRefreshReceiver != null) {
            AdManager.sContext.unregisterReceiver(mRefreshReceiver);
        }
        for (Ads ads: mAdsCache) {
            ads.destroy();
        }
        mAdsCache.clear();
    }

    /**
     * Changes the data key that getDataKey builds, so impression limits afterwards count under the
     * new config id.
     */
    public void updateConfigId(int ConfigId) {
        // update the config id of ads in cache
        for (Ads ads : mAdsCache) {
            ads.configId = ConfigId;
        }
        this.mConfigId = ConfigId;
    }

    protected String getDataKey() {
        return mSourceInfo.adSpace + "_" + mConfigId;
    }

    /**
     * impressionAllowed runs on the impression executor, and onPostExecute continues on the main
     * thread. The number to load is the request size minus the cache, so 3 requested with 1 cached
     * loads 2. Nothing new starts while a load is already running.
     */
    private class CheckAndRequestTask extends AsyncTask<Object, Object, Boolean> {
        @Override
        protected Boolean doInBackground(Object... params) {
            return impressionAllowed();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (!result) {
                if (AdManager.sDebugMode) AdLog.e(mSourceInfo, "impression limitation occurs");
                if (status != STATUS_LOADING) AdsLoader.this.onLoadingFinished(false);
            } else {
                int load_count = getRequestAdCount() - mAdsCache.size();

                if (status != STATUS_LOADING) {
                    if (load_count > 0) {
                        status = STATUS_LOADING;
                        mLoadCount = load_count;
                        // Pending runnables from an earlier cycle are removed so that an old
                        // timeout cannot end this load.
                        getHandler().removeCallbacks(mTimeOutRunnable);
                        getHandler().removeCallbacks(mLoadRunnable);
                        mLoadStartTime = System.currentTimeMillis();
                        getHandler().post(mLoadRunnable);
                    } else {
                        AdsLoader.this.onLoadingFinished(true);
                    }
                }
            }
        }
    }

    /**
     * One thread for all loaders, so refresh records and schedule calculations run one after
     * another in submission order.
     */
    private static final ExecutorService sRefreshExecutor = Executors.newSingleThreadExecutor();

    private class ScheduleRefreshTask extends AsyncTask<Boolean, Object, Object> {
        @Override
        protected Object doInBackground(Boolean... params) {
            long time = checkNextRefreshTime(params[0]);
            if (time > 0) {
                scheduleNextRefresh(time);
            }
            return null;
        }
    }

    private class RecordRefreshTask extends AsyncTask<Object, Object, Object> {
        @Override
        protected Object doInBackground(Object... params) {
            AdManager.sRefreshController.recordRefresh(
                    mSourceInfo.adSpace, getLoaderType().getName(), getPlacementId());
            return null;
        }
    }

    /**
     * All loaders share one action, so each receiver sees every refresh broadcast. It reacts only
     * when both the placement and the ad space in the extras match its own; a missing ad space
     * reads as 0.
     */
    private class RefreshReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) return;
            if (!ACTION_REFRESH.equals(intent.getAction())) return;

            String placementId = intent.getStringExtra(EXTRA_PLACEMENT);
            int adSpace = intent.getIntExtra(EXTRA_SPACE, 0);
            if (getPlacementId() == null || !getPlacementId().equals(placementId)) return;
            if (mSourceInfo.adSpace != adSpace) return;

            refresh();
        }
    }

}
