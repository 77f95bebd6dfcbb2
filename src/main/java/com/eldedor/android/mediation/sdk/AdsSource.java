package com.eldedor.android.mediation.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.eldedor.android.mediation.core.AdClickController;
import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.http.AdvertiseConfigResponseData;
import com.eldedor.android.mediation.loader.AdsLoader;
import com.eldedor.android.mediation.utility.AdLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * One ad space. Its ad config (saved, then refreshed from the server on every request) lists
 * groups of network loaders; a request runs the groups in order until one finishes with ads, and
 * fetching takes the cached ads group by group.
 */
public abstract class AdsSource {
    public AdsSourceInfo mSourceInfo;
    public int mConfigId;

    private List<IAdsLoaderType> mSupportedLoaders;
    private ArrayList<AdsGroup> mGroups = new ArrayList<>();
    private ArrayList<AdsLoader> mLoaders = new ArrayList<>();
    private final AdClickController mClickController = new AdClickController();
    private final AdConfigUpdater mConfigUpdater;
    private boolean mConfigUpdating;
    private boolean mAutoCache;
    private AdRequest mRequest;
    private Context mRequestContext;
    private int mGroupIndex;

    public interface LoadAdsCallBack {
        void onFinished();

        void onFailed();
    }

    AdsSource(AdsSourceInfo sourceInfo) {
        mSourceInfo = sourceInfo;
        mConfigUpdater = new AdConfigUpdater(this, AdManager.sFunctionConfigUpdater);
    }

    /**
     * The network kinds this build carries; the saved config is applied and a fresh one asked
     * for.
     */
    void setSupportedLoaders(List<IAdsLoaderType> loaders) {
        mSupportedLoaders = loaders;
        String saved = AdManager.sSettings.getAdConfig(mSourceInfo.adSpace);
        if (!TextUtils.isEmpty(saved)) {
            applyConfig(saved);
        }
        updateConfig();
        if (!mConfigUpdating) {
            continueRequest();
        }
    }

    String getSupportedLoader() {
        StringBuilder names = new StringBuilder();
        if (mSupportedLoaders != null) {
            for (IAdsLoaderType type : mSupportedLoaders) {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(type.getName());
            }
        }
        return names.toString();
    }

    private void updateConfig() {
        if (mSupportedLoaders == null || mConfigUpdating || mConfigUpdater.skipConfigUpdating()) {
            return;
        }
        mConfigUpdating = true;
        mConfigUpdater.update();
    }

    void onConfigUpdated(String data) {
        mConfigUpdating = false;
        if (applyConfig(data)) {
            AdManager.sSettings.setAdConfig(mSourceInfo.adSpace, data);
            checkAutoCache();
        }
        continueRequest();
    }

    void onConfigNotChanged() {
        mConfigUpdating = false;
        continueRequest();
    }

    /**
     * The saved config stays in force.
     */
    void onConfigError() {
        mConfigUpdating = false;
        continueRequest();
    }

    /**
     * Replaces the groups with the config's. A loader of the old config that the new one names
     * again (same network and placement) is kept with its cached ads; the others are destroyed.
     */
    private boolean applyConfig(String data) {
        AdvertiseConfigResponseData config;
        try {
            config = new Gson().fromJson(data, AdvertiseConfigResponseData.class);
        } catch (JsonParseException e) {
            return false;
        }
        if (config == null || config.groups == null) {
            return false;
        }

        ArrayList<AdsLoader> oldLoaders = new ArrayList<>(mLoaders);
        ArrayList<AdsLoader> newLoaders = new ArrayList<>();
        ArrayList<AdsGroup> groups = new ArrayList<>();
        for (AdvertiseConfigResponseData.Group groupConfig : config.groups) {
            ArrayList<AdsLoader> loaders = new ArrayList<>();
            if (groupConfig.platforms != null) {
                for (AdvertiseConfigResponseData.Network platform : groupConfig.platforms) {
                    AdsLoader loader = takeLoader(oldLoaders, platform.name, platform.placement);
                    if (loader != null) {
                        loader.updateConfigId(config.ad_config_id);
                    } else {
                        IAdsLoaderType type = findSupported(platform.name);
                        loader = type == null ? null
                                : Platform.createLoader(type, mSourceInfo, platform.placement, config.ad_config_id);
                    }
                    if (loader == null) {
                        continue;
                    }
                    loader.setExpireTime(platform.expire);
                    loader.setImpressionLimit(platform.impression_interval, platform.impression_times);
                    loader.resetRefreshConfig();
                    if (platform.refresh != null) {
                        for (AdvertiseConfigResponseData.Refresh refresh : platform.refresh) {
                            loader.addRefreshConfig(refresh.start, refresh.end, refresh.interval,
                                    refresh.max_times, refresh.start_delay);
                        }
                    }
                    loaders.add(loader);
                    newLoaders.add(loader);
                }
            }
            if (!loaders.isEmpty()) {
                groups.add(new AdsGroup(mSourceInfo, groupConfig.follow_priority, groupConfig.auto_reload,
                        groupConfig.timeout, this, loaders, mSourceInfo.adsCount));
            }
        }

        for (AdsGroup group : mGroups) {
            group.destroy();
        }
        for (AdsLoader loader : oldLoaders) {
            loader.destroy();
        }
        mGroups = groups;
        mLoaders = newLoaders;
        mConfigId = config.ad_config_id;
        mAutoCache = config.auto_cache;
        if (AdManager.sDebugMode) AdLog.i(mSourceInfo, "config " + mConfigId + " applied, " + groups.size() + " groups");
        if (mRequest != null) {
            mGroupIndex = -1;
        }
        return true;
    }

    private static AdsLoader takeLoader(List<AdsLoader> loaders, String name, String placement) {
        Iterator<AdsLoader> it = loaders.iterator();
        while (it.hasNext()) {
            AdsLoader loader = it.next();
            if (loader.configMatch(name, placement)) {
                it.remove();
                return loader;
            }
        }
        return null;
    }

    private IAdsLoaderType findSupported(String name) {
        if (mSupportedLoaders != null) {
            for (IAdsLoaderType type : mSupportedLoaders) {
                if (type.getName().equals(name)) {
                    return type;
                }
            }
        }
        return null;
    }

    /**
     * A request while another runs joins it: the running request takes the new callback and is
     * returned. The config is asked for again each time; a request waits for it only when there
     * is no config yet, or the networks are not known yet (the SDK is still starting).
     */
    AdRequest startRequest(Context context, AdRequest request) {
        if (mRequest != null) {
            mRequest.callBack = request.callBack;
            return mRequest;
        }
        mRequest = request;
        mRequestContext = context;
        mGroupIndex = -1;
        updateConfig();
        if (!mGroups.isEmpty()) {
            nextGroup();
        } else if (!mConfigUpdating && mSupportedLoaders != null) {
            continueRequest();
        }
        return request;
    }

    /**
     * Starts the request on the groups, or fails it when there are none.
     */
    private void continueRequest() {
        if (mRequest == null || mGroupIndex >= 0) {
            return;
        }
        if (mGroups.isEmpty()) {
            AdRequest request = mRequest;
            mRequest = null;
            request.addAction("AD_CONFIG_NOT_FOUND", true);
            request.onAdFailed();
        } else {
            nextGroup();
        }
    }

    private void nextGroup() {
        mGroupIndex++;
        if (mGroupIndex < mGroups.size()) {
            mGroups.get(mGroupIndex).requestAd(mRequestContext);
        } else {
            AdRequest request = mRequest;
            mRequest = null;
            request.addAction("ALL_GROUPS_FAILED", true);
            request.onAdFailed();
        }
    }

    void triggerAutoCacheRequest(Context context, AdRequest request) {
        if (!mGroups.isEmpty()) {
            mGroups.get(0).requestAd(context);
        }
    }

    /**
     * The app no longer waits: the running request ends without a callback.
     */
    void finishRequest() {
        mRequest = null;
    }

    void checkAutoCache() {
        AutoCache.getInstance().checkCache(AdManager.sContext, mSourceInfo.adSpace);
    }

    boolean needAutoCache() {
        if (!mAutoCache || mRequest != null || mGroups.isEmpty()) {
            return false;
        }
        for (AdsGroup group : mGroups) {
            if (group.isLoading()) {
                return false;
            }
        }
        int cached = 0;
        for (AdsLoader loader : mLoaders) {
            cached += loader.getAdCount();
        }
        return cached < mSourceInfo.adsCount;
    }

    AdClickController getAdClickController() {
        return mClickController;
    }

    void onGroupFinished(AdsGroup group) {
        if (mRequest != null) {
            AdRequest request = mRequest;
            mRequest = null;
            request.onAdFinished();
        }
    }

    void onGroupFailed(AdsGroup group) {
        onGroupEnded(group);
    }

    /**
     * The group keeps loading; the request goes on to the next group.
     */
    void onGroupTimeOut(AdsGroup group) {
        if (mRequest != null) {
            mRequest.addAction("GROUP_TIME_OUT", true);
        }
        onGroupEnded(group);
    }

    private void onGroupEnded(AdsGroup group) {
        if (mRequest != null && mGroupIndex >= 0 && mGroupIndex < mGroups.size()
                && mGroups.get(mGroupIndex) == group) {
            nextGroup();
        }
    }

    /**
     * Up to count cached ads, taken from the groups in order.
     */
    List<Ads> fetchAds(Context context, int count) {
        ArrayList<Ads> ads = new ArrayList<>();
        for (AdsGroup group : mGroups) {
            if (ads.size() >= count) {
                break;
            }
            ads.addAll(group.fetchedAds(context, count - ads.size(), mClickController));
        }
        return ads;
    }
}
