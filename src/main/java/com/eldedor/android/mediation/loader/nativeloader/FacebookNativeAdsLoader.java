/*
 * Loads native ads from the Facebook Audience Network SDK and turns them into FacebookNativeAds
 * results. The constructor picks one of two strategies, once, from the source's configured ad
 * count: SingleAdLoader drives one NativeAd, and MultiAdLoader drives a NativeAdsManager that
 * fetches several at once. requestAd and onTimeOut only forward to that strategy. Both strategies
 * report back through the shared AdLoader base: success goes through onLoaded to cache(), which
 * wraps the loaded ads and passes them to onLoadSucceed, and errors go to onLoadFailed. Each
 * wrapped ad gets a fresh listener so that later clicks reach its wrapper.
 */
package com.eldedor.android.mediation.loader.nativeloader;

import android.content.Context;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.core.nativead.FacebookNativeAds;
import com.eldedor.android.mediation.loader.NativeAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;
import com.eldedor.android.mediation.sdk.NativeAdsLoaderType;
import com.eldedor.android.mediation.utility.AdLog;

import java.util.ArrayList;

public class FacebookNativeAdsLoader extends NativeAdsLoader {

    /**
     * Returned by getMaxTimeOutTime as the load time limit in milliseconds: 10 * 1000 = 10000,
     * which is ten seconds.
     */
    private static final long FB_MAX_LOAD_TIME = 10 * 1000;

    private int mVacancyCount = 0;
    private String mPlacementId;
    /**
     * Strategy chosen once in the constructor and reused for every request; it holds the in-flight
     * ad or manager from load through cache or timeout.
     */
    private AdLoader mLoader;

	public FacebookNativeAdsLoader(AdsSourceInfo sourceInfo, String placementId, int sourceIndex) {
        super(sourceInfo, sourceIndex);

        mPlacementId = placementId;
        // An adsCount of 2 or more uses the batch manager; 1, 0 or a negative count all use the
        // single-ad path.
        if (sourceInfo.adsCount > 1) {
            mLoader = new MultiAdLoader();
        } else {
            mLoader = new SingleAdLoader();
        }
	}

	@Override
	public void requestAd(Context context, int count) {
        // The count is passed on, but only MultiAdLoader uses it; SingleAdLoader always requests
        // exactly one ad.
        mLoader.load(context, count);
	}

    @Override
    public void onTimeOut() {
        mLoader.timeout();
    }

    @Override
    public long getMaxTimeOutTime() {
        return FB_MAX_LOAD_TIME;
    }

    @Override
    public boolean supportTimeOut() {
        return true;
    }

	/**
	 * Returns null when the ad is null or not loaded, so callers can skip it; otherwise returns a
	 * wrapper. Setting a new listener replaces the load listener, and what remains only forwards
	 * clicks to the wrapper, using the shared AdManager context.
	 */
	private FacebookNativeAds generateFBAds(final NativeAd fbNativeAdView) {
		final FacebookNativeAds ads;
		if (fbNativeAdView == null || !fbNativeAdView.isAdLoaded()) {
			ads = null;
		} else {
			ads = new FacebookNativeAds(fbNativeAdView, mSourceInfo, adExpireTime, mConfigId);
            fbNativeAdView.setAdListener(new AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {

                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad arg0) {
                    ads.onClick(AdManager.sContext);
                }

                @Override
                public void onLoggingImpression(Ad arg0) {
                }

            });

		}
		return ads;
	}

    @Override
    public IAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.facebook_native;
    }

    /**
     * Common shape of both strategies: load starts a request, cache turns a finished request into
     * results, and timeout drops the request. SDK success callbacks go through onLoaded to cache,
     * and SDK errors go through onFailed.
     */
    private abstract class AdLoader {
        abstract void load(Context context, int count);

        abstract void cache();

        abstract void timeout();

        void onLoaded() {
            cache();
        }

        void onFailed(AdError adError) {
            // A null error still reports a failure, with an empty message, so the request ends
            // with a result either way.
            if (adError != null) {
                onLoadFailed(adError.getErrorCode(), adError.getErrorMessage());
            }else {
                onLoadFailed("");
            }
        }
    }

    /**
     * Loads one NativeAd per request and keeps it in mLoadingAd until cache or timeout clears it.
     */
    class SingleAdLoader extends AdLoader {

        private NativeAd mLoadingAd;

        private SingleAdLoader() {

        }

        @Override
        void load(Context context, int count) {
            // A new NativeAd is created on every call, replacing any earlier one held in
            // mLoadingAd.
            mLoadingAd = new NativeAd(context, getPlacementId());
            mLoadingAd.setAdListener(new AdListener() {

                @Override
                public void onError(Ad ad, AdError adError) {
                    onFailed(adError);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    onLoaded();
                }

                @Override
                public void onAdClicked(Ad arg0) {

                }

                @Override
                public void onLoggingImpression(Ad arg0) {

                }

            });
            // Exceptions thrown synchronously by the SDK call become failures named by class and
            // message, e.g. "IllegalStateException msg".
            try {
                // With image preloading on, MediaCacheFlag.ALL asks the SDK to cache all media as
                // part of the load.
                if (preloadImages(context)) {
                    mLoadingAd.loadAd(NativeAd.MediaCacheFlag.ALL);
                } else {
                    mLoadingAd.loadAd();
                }
            }catch (Exception e) {
                onLoadFailed(e.getClass().getSimpleName() + " " + e.getMessage());
            }
        }

        @Override
        void cache() {
            // Null means no request is in flight, e.g. a timeout already cleared it, so a late
            // callback reports "null loading ad" instead of succeeding.
            if (mLoadingAd != null) {
                // A loaded ad is wrapped and handed over; an unloaded one is reported as failed
                // and destroyed to release it.
                if (mLoadingAd.isAdLoaded()) {
                    onLoadSucceed(generateFBAds(mLoadingAd));
                } else {
                    onLoadFailed("loading ad not loaded");
                    try {
                        mLoadingAd.destroy();
                    } catch (NullPointerException e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
                // Clearing the field ends this request, so a second cache call reports "null
                // loading ad".
                mLoadingAd = null;
            } else {
                onLoadFailed("null loading ad");
            }
            mLoadingAd = null;
        }

        @Override
        void timeout() {
            if (AdManager.sDebugMode) {
                AdLog.w(mSourceInfo, "facebook native ad time out");
            }
            // Destroying and nulling the in-flight ad means that any later call to cache finds
            // null and reports failure rather than success.
            if (mLoadingAd != null) {
                try {
                    mLoadingAd.destroy();
                } catch (NullPointerException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                mLoadingAd = null;
            }
        }
    }

    /**
     * Requests a batch through a NativeAdsManager sized by the count given to load.
     */
    class MultiAdLoader extends AdLoader {

        private NativeAdsManager mManager;

        private MultiAdLoader() {

        }

        @Override
        void load(Context context, int count) {
            mManager = new NativeAdsManager(context, getPlacementId(), count);
            mManager.setListener(new NativeAdsManager.Listener() {
                @Override
                public void onAdsLoaded() {
                    onLoaded();
                }

                @Override
                public void onAdError(AdError adError) {
                    onFailed(adError);
                }
            });
            try {
                if (preloadImages(context)) {
                    mManager.loadAds(NativeAd.MediaCacheFlag.ALL);
                } else {
                    mManager.loadAds();
                }
            }catch (Exception e) {
                onLoadFailed(e.getClass().getSimpleName() + " " + e.getMessage());
            }
        }

        @Override
        void cache() {
            if (mManager != null) {
                // Walks only the unique ads. An out-of-range index from nextNativeAd stops the
                // loop early but keeps what was already gathered. Null or unloaded ads are
                // dropped, so 3 unique ads with one unloaded yield a list of 2.
                int count = mManager.getUniqueNativeAdCount();
                ArrayList<Ads> list = new ArrayList<Ads>();
                for (int i = 0; i < count; i++) {
                    NativeAd ad = null;
                    try {
                        ad = mManager.nextNativeAd();
                    } catch (ArrayIndexOutOfBoundsException e) {
                        ThrowableExtension.printStackTrace(e);
                        break;
                    }
                    FacebookNativeAds generate = generateFBAds(ad);
                    if (generate != null) {
                        list.add(generate);
                    }
                }
                // The whole batch is delivered in a single onLoadSucceed call; an empty list
                // counts as a failure.
                if (!list.isEmpty()) {
                    onLoadSucceed(list);
                } else {
                    onLoadFailed("loading ad not loaded");
                }
            } else {
                onLoadFailed("Fb manager is null");
            }
        }

        @Override
        void timeout() {
            if (AdManager.sDebugMode) {
                AdLog.w(mSourceInfo, "facebook native ad manager time out");
            }
            // Detaching the listener and dropping the manager stops this loader from acting on
            // that batch; a cache call afterwards reports "Fb manager is null".
            if (mManager != null) {
                mManager.setListener(null);
                mManager = null;
            }
        }
    }

	@Override
    protected int getSSPId() {
        return 2;
    }


    @Override
    public String getPlacementId() {
        return mPlacementId;
    }
}
