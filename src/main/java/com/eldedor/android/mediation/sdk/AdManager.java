/*
 * Central entry point of the ad SDK: one process-wide instance plus static services shared with
 * other SDK classes. initialize stores the context, settings, data collector and helpers, and
 * starts a background task that reads the platform init config. When that task finishes, each ad
 * source created so far gets its supported loader types, and sources created later get them at
 * creation. The create methods register one source per ad space and kind. requestAd, the fetch
 * methods, finishRequest and setClickableView look those sources up by ad space. Many public calls
 * return null, false, an empty value or nothing before initialize, and the request and fetch paths
 * also stop early without network.
 */
package com.eldedor.android.mediation.sdk;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.eldedor.android.mediation.core.AdViewElement;
import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.core.BannerAds;
import com.eldedor.android.mediation.core.InterstitialAds;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.core.RewardAds;
import com.eldedor.android.mediation.sdk.func.FunctionConfig;
import com.eldedor.android.mediation.sdk.func.FunctionConfigUpdater;
import com.eldedor.android.mediation.sdk.impression.AdImpressionController;
import com.eldedor.android.mediation.sdk.refresh.AdRefreshController;
import com.eldedor.android.mediation.utility.AdLog;
import com.eldedor.android.mediation.utility.AdSettings;
import com.eldedor.android.mediation.utility.SSPInfo;
import com.eldedor.android.mediation.utility.Utility;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class AdManager {
    private static final String TAG = "AdManager";
    /**
     * Set to true at the end of initialize; nearly every public method checks it, and initialize
     * ignores calls once it is true.
     */
    public static boolean sInitialized = false;
    static boolean sAdmobInitialized = false;
    /**
     * Created eagerly; the private constructor makes this the instance callers obtain.
     */
    private static AdManager sInst = new AdManager();

    public static AdManager getInstance() {
        return sInst;
    }

    /**
     * These statics are filled in by initialize and read directly elsewhere in the SDK, as
     * AdConfigUpdater does with the settings, collector, context and debug flag.
     */
    public static IAdSettings sSettings;
    public static IAdDataCollector sDataCollect;
    public static IUtility sUtility;
    public static AdRefreshController sRefreshController;
    public static AdImpressionController sImpressionController;
    public static Context sContext;
    public static FunctionConfigUpdater sFunctionConfigUpdater;
    public static boolean sDebugMode = false;
    public static AdInitConfig sInitConfig = new AdInitConfig();
    /**
     * Stays false until InitializeTask's onPostExecute runs. The create methods check it to decide
     * whether to set a new source's loaders themselves or leave that to the task.
     */
    private static boolean sInitConfigReady = false;

    /**
     * Holds ads handed over by id; the four source maps below hold at most one source per ad space
     * each.
     */
    private ConcurrentHashMap<Long, Ads> mAdBank = new ConcurrentHashMap<>();
    /**
     * Ad spaces marked by changeCTABrowser to open their call-to-action in a browser.
     */
    private HashSet<Integer> ctaToBrowserSources = new HashSet<>();
    private HashMap<Integer, NativeAdsSource> mNativeSources = new HashMap<>();
    private HashMap<Integer, InterstitialAdsSource> mInterstitialSources = new HashMap<>();
    private HashMap<Integer, BannerAdsSource> mBannerSources = new HashMap<>();
    private HashMap<Integer, RewardAdsSource> mRewardSources = new HashMap<>();
    /**
     * Built on the first showAdNotification; until then the notification callbacks below do
     * nothing.
     */
    private AdNotification mAdNotification;

    private AdManager() {
    }

    public void initialize(@NonNull Context context, @NonNull IAdDataCollector dataCollector, IUtility utility) {
        initialize(context, new AdSettings(context), dataCollector, utility);
    }

    /**
     * A null settings argument falls back to an AdSettings built from the context. The init-config
     * task is started here, and its onPostExecute later runs on the main thread to fill in the
     * loaders of sources registered by then.
     */
    public void initialize(@NonNull Context context, @Nullable IAdSettings settings, @NonNull IAdDataCollector dataCollector, IUtility utility) {
        if (!sInitialized) {
            sContext = context;
            new InitializeTask().execute(context);
            if (settings != null) {
                sSettings = settings;
            } else {
                sSettings = new AdSettings(context);
            }
            sImpressionController = new AdImpressionController(sContext);
            sRefreshController = new AdRefreshController(sContext);
            sFunctionConfigUpdater = new FunctionConfigUpdater(sSettings);
            sDataCollect = dataCollector;
            sUtility = utility;

            sInitialized = true;
        }
    }

    public void createNativeAdsSource(int adSpace, int adsCount) {
        createNativeAdsSource(adSpace, adsCount, null);
    }

    /**
     * A repeat call for an ad space already registered is ignored, so the first source keeps its
     * count and size. Loaders are set now only if the init config has been read; otherwise
     * InitializeTask sets them. checkAutoCache runs right after the source is registered.
     */
    public void createNativeAdsSource(int adSpace, int adsCount, BannerSize bannerSize) {
        if (!mNativeSources.containsKey(adSpace)) {
            AdsSourceInfo sourceInfo = new AdsSourceInfo(adSpace);
            if(bannerSize != null){
                sourceInfo.bannerSize = bannerSize;
            }
            sourceInfo.adsCount = adsCount;
            NativeAdsSource nativeAdsSource = new NativeAdsSource(sourceInfo);
            if(sInitConfigReady){
                nativeAdsSource.setSupportedLoaders(Platform.getNativeTypes());
            }
            mNativeSources.put(adSpace, nativeAdsSource);
            nativeAdsSource.checkAutoCache();
        }
    }

    public void createInterstitialAdsSource(int adSpace) {
        createInterstitialAdsSource(adSpace, null);
    }

    /**
     * Same registration rules as for native sources, without an ads count.
     */
    public void createInterstitialAdsSource(int adSpace, BannerSize bannerSize) {
        if (!mInterstitialSources.containsKey(adSpace)) {
            AdsSourceInfo sourceInfo = new AdsSourceInfo(adSpace);
            InterstitialAdsSource interstitialAdsSource = new InterstitialAdsSource(sourceInfo);
            if(bannerSize != null){
                sourceInfo.bannerSize = bannerSize;
            }
            if(sInitConfigReady){
                interstitialAdsSource.setSupportedLoaders(Platform.getInterstitialTypes());
            }
            mInterstitialSources.put(adSpace, interstitialAdsSource);
            interstitialAdsSource.checkAutoCache();
        }
    }

    /**
     * Same registration rules, with no banner size or count.
     */
    public void createBannerAdsSource(int adSpace) {
        if (!mBannerSources.containsKey(adSpace)) {
            AdsSourceInfo sourceInfo = new AdsSourceInfo(adSpace);
            BannerAdsSource bannerAdsSource = new BannerAdsSource(sourceInfo);
            if(sInitConfigReady){
                bannerAdsSource.setSupportedLoaders(Platform.getBannerTypes());
            }
            mBannerSources.put(adSpace, bannerAdsSource);
            bannerAdsSource.checkAutoCache();
        }
    }

    /**
     * Same registration rules for reward sources.
     */
    public void createRewardAdsSource(int adSpace) {
        if (!mRewardSources.containsKey(adSpace)) {
            AdsSourceInfo sourceInfo = new AdsSourceInfo(adSpace);
            RewardAdsSource rewardAdsSource = new RewardAdsSource(sourceInfo);
            if(sInitConfigReady){
                rewardAdsSource.setSupportedLoaders(Platform.getRewardTypes());
            }
            mRewardSources.put(adSpace, rewardAdsSource);
            rewardAdsSource.checkAutoCache();
        }
    }

    /**
     * Checks native, banner, interstitial and reward in that order and keeps the last hit. If one
     * ad space is registered under several kinds, reward wins, then interstitial, then banner.
     * Returns null when no map has the ad space.
     */
    public AdsSource findAdsSource(int adSpace) {
        AdsSource adsSource = null;
        if(mNativeSources.containsKey(adSpace)){
            adsSource = mNativeSources.get(adSpace);
        }
        if(mBannerSources.containsKey(adSpace)){
            adsSource = mBannerSources.get(adSpace);
        }
        if(mInterstitialSources.containsKey(adSpace)){
            adsSource = mInterstitialSources.get(adSpace);
        }
        if(mRewardSources.containsKey(adSpace)){
            adsSource = mRewardSources.get(adSpace);
        }
        return adsSource;
    }

    /**
     * The typed finders search only their own map and serve the fetch methods.
     */
    private NativeAdsSource findNativeAdsSource(int adSpace) {
        return mNativeSources.containsKey(adSpace) ? mNativeSources.get(adSpace) : null;
    }

    private InterstitialAdsSource findInterstitialAdsSource(int adSpace) {
        return mInterstitialSources.containsKey(adSpace) ? mInterstitialSources.get(adSpace) : null;
    }

    private BannerAdsSource findBannerAdsSource(int adSpace) {
        return mBannerSources.containsKey(adSpace) ? mBannerSources.get(adSpace) : null;
    }

    private RewardAdsSource findRewardAdsSource(int adSpace){
        return mRewardSources.containsKey(adSpace) ? mRewardSources.get(adSpace) : null;
    }

    /**
     * Starts an ad request for the given ad space and returns the request.
     */
    public AdRequest requestAd(Context context, int adSpace, AdsSource.LoadAdsCallBack callBack) {
        // Before initialize, the callback is told of failure directly and is not attached to the
        // returned request. After initialize it is attached, so request.onAdFailed reaches it on
        // the no-network and missing-source paths. The object returned can be the one startRequest
        // returns rather than this one.
        AdRequest request = new AdRequest(adSpace);

        if(!sInitialized){
            if(callBack != null){
                callBack.onFailed();
            }
            return request;
        }

        request.callBack = callBack;
        if(!Utility.isNetworkAvailable(sContext)){
            request.onAdFailed();
            return request;
        }

        AdsSource adsSource = findAdsSource(adSpace);
        if (adsSource != null) {
            request = adsSource.startRequest(context, request);
        } else {
            if (sDebugMode) {
                AdLog.e(new AdsSourceInfo(adSpace), "ad source cannot be found");
            }
            // Tags the request with the AD_SOURCE_NOT_FOUND action before failing it, so the
            // failure carries its reason.
            request.addAction("AD_SOURCE_NOT_FOUND", true);
            request.onAdFailed();
        }

        return request;
    }

    @Deprecated
    public void startAutoCache(int adSpace) {
        //将这个功能放到了create**AdsSource的时候
    }

    @Deprecated
    public void stopAutoCache(int adSpace) {
        //将这个功能放到了create**AdsSource的时候
    }

    /**
     * Package-private auto-cache path. It has no initialize check and no callback, and without
     * network or a source it simply returns, logging the missing source in debug mode.
     */
    void triggerAutoCache(Context context, int adspace){
        AdRequest request = new AdRequest(adspace);
        if(!Utility.isNetworkAvailable(sContext)){
            return;
        }

        AdsSource adsSource = findAdsSource(adspace);
        if (adsSource != null) {
            adsSource.triggerAutoCacheRequest(context, request);
        } else {
            if (sDebugMode) {
                AdLog.e(new AdsSourceInfo(adspace), "ad source cannot be found");
            }
        }
    }

    /**
     * Returns null before initialize, without network, or when the ad space has no native source.
     * After a fetch, AutoCache.checkCache runs for the ad space so the cache can be refilled.
     */
    public List<NativeAds> fetchNativeAd(Context mContext, int adSpace) {
        if(!sInitialized){
            return null;
        }

        List<NativeAds> fetched = null;
        if(!Utility.isNetworkAvailable(sContext)){
            return fetched;
        }

        NativeAdsSource adsSource = findNativeAdsSource(adSpace);
        if (adsSource != null) {
            fetched = adsSource.fetchAd(mContext);
            if (sDebugMode) {
                AdLog.i(adsSource.mSourceInfo, "checkAndInit cache after ads fetched");
            }
            AutoCache.getInstance().checkCache(mContext, adSpace);
        }

        return fetched;
    }

    /**
     * Same as the single fetch, but asks the source for count ads.
     */
    public List<NativeAds> fetchNativeAd(Context mContext, int adSpace, int count) {
        if(!sInitialized){
            return null;
        }

        List<NativeAds> fetched = null;
        if(!Utility.isNetworkAvailable(sContext)){
            return fetched;
        }

        NativeAdsSource adsSource = findNativeAdsSource(adSpace);
        if (adsSource != null) {
            fetched = adsSource.fetchAd(mContext, count);
            if (sDebugMode) {
                AdLog.i(new AdsSourceInfo(adSpace), "checkAndInit cache after ads fetched");
            }
            AutoCache.getInstance().checkCache(mContext, adSpace);
        }

        return fetched;
    }

    /**
     * Same guard, fetch and cache-recheck sequence for interstitials.
     */
    public InterstitialAds fetchInterstitialAds(Context mContext, int adSpace) {
        if(!sInitialized){
            return null;
        }

        InterstitialAds interstitialAds = null;
        if(!Utility.isNetworkAvailable(sContext)){
            return interstitialAds;
        }

        InterstitialAdsSource adsSource = findInterstitialAdsSource(adSpace);
        if (adsSource != null) {
            interstitialAds = adsSource.fetchAd(mContext);
            if (sDebugMode) {
                AdLog.i(new AdsSourceInfo(adSpace), "checkAndInit cache after ads fetched");
            }
            AutoCache.getInstance().checkCache(mContext, adSpace);
        }
        return interstitialAds;
    }

    /**
     * Same sequence for banners.
     */
    public BannerAds fetchBannerAds(Context mContext, int adSpace) {
        if(!sInitialized){
            return null;
        }

        BannerAds bannerAds = null;
        if(!Utility.isNetworkAvailable(sContext)){
            return null;
        }

        BannerAdsSource adsSource = findBannerAdsSource(adSpace);
        if (adsSource != null) {
            bannerAds = adsSource.fetchAd(mContext);
            if (sDebugMode) {
                AdLog.i(new AdsSourceInfo(adSpace), "checkAndInit cache after ads fetched");
            }
            AutoCache.getInstance().checkCache(mContext, adSpace);
        }

        return bannerAds;
    }

    /**
     * Same sequence for reward ads.
     */
    public RewardAds fetchRewardAds(Context mContext, int adSpace){
        if(!sInitialized){
            return null;
        }

        RewardAds rewardAds = null;
        if(!Utility.isNetworkAvailable(sContext)){
            return null;
        }

        RewardAdsSource adsSource = findRewardAdsSource(adSpace);
        if (adsSource != null) {
            rewardAds = adsSource.fetchAd(mContext);
            if (sDebugMode) {
                AdLog.i(new AdsSourceInfo(adSpace), "checkAndInit cache after ads fetched");
            }
            AutoCache.getInstance().checkCache(mContext, adSpace);
        }

        return rewardAds;
    }

    public void depositAd(long adId, Ads ads) {
        if(!sInitialized){
            return;
        }

        // A later deposit under the same id replaces the earlier ad.
        mAdBank.put(adId, ads);
    }

    public Ads withDrawAd(long adID) {
        if(!sInitialized){
            return null;
        }
        // remove makes each deposit retrievable once: a second call, or an unknown id, returns
        // null.
        return mAdBank.remove(adID);
    }

    public void finishRequest(int adSpace) {
        if(!sInitialized){
            return;
        }

        // Does nothing when the ad space has no registered source.
        AdsSource adsSource = findAdsSource(adSpace);
        if (adsSource != null) {
            adsSource.finishRequest();
        }
    }

    public AdNotificationError showAdNotification(NativeAds nativeAds, int refId, int srcType) {
        return showAdNotification(nativeAds, refId, srcType, null);
    }

    public AdNotificationError showAdNotification(NativeAds nativeAds, int refId, int srcType, AdNotificationListener listener) {
        return showAdNotification(nativeAds, refId, srcType, listener, true, true);
    }

    /**
     * The shorter overloads pass no listener and turn auto-cancel and click-to-browser on. Before
     * initialize this returns NOT_INITIALIZED; after it, the AdNotification is created on first
     * use with the stored context.
     */
    public AdNotificationError showAdNotification(NativeAds nativeAds, int refId, int srcType, AdNotificationListener listener, boolean isAutoCancel, boolean click2Browser) {
        if(!sInitialized){
            return AdNotificationError.NOT_INITIALIZED;
        }

        if(mAdNotification == null){
            mAdNotification = new AdNotification(sContext);
        }
        return mAdNotification.showAdNotification(nativeAds, refId, srcType, listener, isAutoCancel, click2Browser);
    }

    public void cancelAdNotification(NativeAds nativeAds){
        // Before any notification has been shown, mAdNotification is null, so this and the
        // callbacks below return without effect.
        if(!sInitialized || mAdNotification == null){
            return;
        }
        mAdNotification.cancelAdNotification(nativeAds);
    }

    public static boolean supportAdNotification(Context mContext){
        return AdNotification.supportAdNotification(mContext);
    }

    public void onAdNotificationClicked(long id){
        if(!sInitialized || mAdNotification == null){
            return;
        }

        mAdNotification.onAdNotificationClicked(id);
    }

    public void onAdNotificationCancelled(long id){
        if(!sInitialized || mAdNotification == null){
            return;
        }

        mAdNotification.onAdNotificationCancelled(id);
    }

    public void expireAd(long id){
        if(!sInitialized || mAdNotification == null){
            return;
        }

        mAdNotification.expireAd(id);
    }

    public boolean needChangeCTABrowser(int adSpace) {
        if(!sInitialized){
            return false;
        }

        return ctaToBrowserSources.contains(adSpace);
    }

    /**
     * Works even before initialize; because the set holds each ad space once, marking twice has no
     * extra effect.
     */
    public void changeCTABrowser(int adSpace, boolean need) {
        if(need){
            ctaToBrowserSources.add(adSpace);
        } else {
            ctaToBrowserSources.remove(adSpace);
        }
    }

    public boolean isCTABrowserChanged(int adSpace) {
        if(!sInitialized){
            return false;
        }

        // True only if the ad space is marked and Utility returns a non-empty browser package,
        // whereas needChangeCTABrowser checks only the mark.
        return ctaToBrowserSources.contains(adSpace) && !TextUtils.isEmpty(Utility.getBrowserPackage());
    }

    /**
     * Returns a fresh default FunctionConfig before initialize or when there is no updater.
     */
    public FunctionConfig updateFunctionConfig(int adSpace) {
        if(!sInitialized){
            return new FunctionConfig();
        }

        if (sFunctionConfigUpdater == null) {
            return new FunctionConfig();
        }
        return sFunctionConfigUpdater.updateFunctionConfig(adSpace);
    }

    /**
     * Has no initialize check and falls back to a default FunctionConfig only while
     * sFunctionConfigUpdater is null.
     */
    public FunctionConfig getCurrentFunctionConfig(int adSpace) {
        if (sFunctionConfigUpdater == null) {
            return new FunctionConfig();
        }
        return sFunctionConfigUpdater.getSavedFunctionConfig(adSpace);
    }


    /**
     * Before initialize the call is ignored; after it, a missing source throws, so the source must
     * be created first.
     */
    public void setClickableView(int adSpace, List<AdViewElement> clickableElements, boolean enableImpression2Click) {
        if(!sInitialized){
            return;
        }

        AdsSource adsSource = findAdsSource(adSpace);
        if (adsSource == null) {
            throw new IllegalStateException("create ads source before configuring clickable views");
        }
        adsSource.getAdClickController().setUserClickControl(clickableElements, enableImpression2Click);
    }

    public void setClickableView(int adSpace, IAdsLoaderType adsLoaderType, List<AdViewElement> clickableElements, boolean imp2ClickEnabled) {
        if(!sInitialized){
            return;
        }

        AdsSource adsSource = findAdsSource(adSpace);
        if (adsSource == null) {
            throw new IllegalStateException("create ads source before configuring clickable views");
        }
        adsSource.getAdClickController().setUserClickControl(adsLoaderType, clickableElements, imp2ClickEnabled);
    }

    /**
     * Returns an empty string before initialize.
     */
    public String getSearchId(int adSpace){
        if(!sInitialized){
            return "";
        }

        return Utility.getSearchId(adSpace);
    }

    /**
     * sendSSPEd and sendSSPClick differ only in the first constant passed to SSPInfo, 3 or 4; both
     * do nothing before initialize.
     */
    public void sendSSPEd(int location, int campaignid, String groupid, String creativeid){
        if(!sInitialized){
            return;
        }

        new SSPInfo(3, campaignid, location, groupid, creativeid).sendSSP();
    }

    public void sendSSPClick(int location, int campaignid, String groupid, String creativeid){
        if(!sInitialized){
            return;
        }

        new SSPInfo(4, campaignid, location, groupid, creativeid).sendSSP();
    }

    /**
     * Reads the platform init config in the background; onPostExecute then runs on the main thread
     * and pushes the loader types for each kind to every source registered so far.
     */
    private class InitializeTask extends AsyncTask<Context, Object, Object> {

        @Override
        protected Object doInBackground(Context... params) {
            Platform.readInitConfig(params[0]);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            for(AdsSource adsSource: mNativeSources.values()){
                adsSource.setSupportedLoaders(Platform.getNativeTypes());
            }

            for(AdsSource adsSource: mBannerSources.values()){
                adsSource.setSupportedLoaders(Platform.getBannerTypes());
            }

            for(AdsSource adsSource: mInterstitialSources.values()){
                adsSource.setSupportedLoaders(Platform.getInterstitialTypes());
            }

            for(AdsSource adsSource: mRewardSources.values()){
                adsSource.setSupportedLoaders(Platform.getRewardTypes());
            }

            // Set only after the existing sources are updated; create methods check it to set
            // loaders on new sources themselves.
            sInitConfigReady = true;
        }
    }
}
