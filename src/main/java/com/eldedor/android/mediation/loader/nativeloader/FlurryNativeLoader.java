/*
 * Loads one Flurry native ad per request and turns it into a FlurryNativeAds result. requestAd
 * keeps the application context, initializes the Flurry agent if no session is active, and calls
 * loadFlurryAds. That method opens a session, builds a FlurryAdNative for the ad space with
 * test-ad targeting, and fetches. On a successful fetch, generateFlurryNativeAds wraps the ad and
 * swaps in a second listener that forwards full-screen and click events to the wrapper. On an
 * error, the code is recorded to data collection, the failure is reported and the session is
 * ended. Timeouts are not supported, and notMetCondition blocks loading while the screen is off or
 * a secure keyguard is locked.
 */
package com.eldedor.android.mediation.loader.nativeloader;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import com.flurry.android.FlurryAgent;
import com.flurry.android.ads.FlurryAdErrorType;
import com.flurry.android.ads.FlurryAdNative;
import com.flurry.android.ads.FlurryAdNativeListener;
import com.flurry.android.ads.FlurryAdTargeting;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.core.nativead.FlurryNativeAds;
import com.eldedor.android.mediation.loader.LoaderThreadProvider;
import com.eldedor.android.mediation.loader.NativeAdsLoader;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.sdk.NativeAdsLoaderType;
import com.eldedor.android.mediation.utility.AdLog;
import com.eldedor.android.mediation.utility.TestAdConfig;

import java.util.HashMap;

public class FlurryNativeLoader extends NativeAdsLoader {

	private final static String TAG = "FlurryNativeLoader";

	/**
	 * Application context captured in requestAd and shared by the runnables, loadFlurryAds and the
	 * wrappers; it is null until the first request.
	 */
	Context mContext;
	/**
	 * Handler on the loader thread for this loader type; mInitRunnable posts its load step to it.
	 */
	Handler mHandler;
	/**
	 * API key read once from the init config at construction and used whenever the agent needs
	 * initializing.
	 */
	String mAPIKey;

    /**
     * Ad currently being fetched; each loadFlurryAds call replaces it.
     */
    private FlurryAdNative mLoadingFlurryAdNative;
    private String mAdSpace;

    public FlurryNativeLoader(AdsSourceInfo sourceInfo, String adSpace, int sourceIndex) {
        super(sourceInfo, sourceIndex);

        this.mAdSpace = adSpace;
        mAPIKey = AdManager.sInitConfig.getFlurryApiKey();

        // The thread comes from LoaderThreadProvider keyed by loader type, so work posted to
        // mHandler runs on that thread's looper, not on the caller's.
        HandlerThread thread = LoaderThreadProvider.getLoaderThread(getLoaderType());
        mHandler = new Handler(thread.getLooper());
    }

    /**
     * Does the same agent setup as requestAd, but on the handler's thread, then posts
     * mLoadRunnable so the load follows initialization on that same thread.
     */
    private Runnable mInitRunnable = new Runnable() {
        @Override
        public void run() {
            FlurryAgent.setLogEnabled(AdManager.sDebugMode);
            // init runs only when no session is active; a NullPointerException from it is printed
            // and the load still goes ahead.
            if(!FlurryAgent.isSessionActive()){
                try {
                    FlurryAgent.init(mContext, mAPIKey);
                } catch (NullPointerException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
            mHandler.post(mLoadRunnable);
        }
    };

    @Override
    public void requestAd(Context context, int templateId) {
        // Keeps the application context rather than the caller's, so the stored listeners and
        // wrappers do not hold on to a shorter-lived context.
        mContext = context.getApplicationContext();
        FlurryAgent.setLogEnabled(AdManager.sDebugMode);
        if(!FlurryAgent.isSessionActive()){
            try {
                FlurryAgent.init(mContext, mAPIKey);
            } catch (NullPointerException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        // Here the load runs synchronously on the calling thread, right after initialization.
        loadFlurryAds(mContext);
	}

    @Override
    public void onTimeOut() {

    }

    @Override
    public long getMaxTimeOutTime() {
        // Zero together with supportTimeOut returning false: this loader sets no time limit, and
        // onTimeOut does nothing.
        return 0;
    }

    @Override
    public boolean supportTimeOut() {
        return false;
    }

    Runnable mLoadRunnable = new Runnable() {
        @Override
        public void run() {
            loadFlurryAds(mContext);
        }
    };

    final void loadFlurryAds(Context context) {
        // Each load opens a session with the stored application context; the error path closes it
        // with onEndSession.
        FlurryAgent.onStartSession(mContext);
        mLoadingFlurryAdNative = new FlurryAdNative(context, getPlacementId());
        FlurryAgent.setLogEnabled(AdManager.sDebugMode);
        FlurryAdTargeting targeting = new FlurryAdTargeting();
        // Test ads are enabled only when TestAdConfig.sAllowFlurryTest is set.
        targeting.setEnableTestAds(TestAdConfig.sAllowFlurryTest);
        // Listener and targeting are set before fetchAd so that the fetch uses them and its result
        // reaches this loader.
        mLoadingFlurryAdNative.setListener(getFlurryLoadListener());
        mLoadingFlurryAdNative.setTargeting(targeting);
        mLoadingFlurryAdNative.fetchAd();
    }

	/**
	 * Returns null for a null ad; otherwise a wrapper built from the stored context, source info,
	 * expire time and config id. Replacing the listener ends the load callbacks for this ad and
	 * sends full-screen open and close and clicks to the wrapper; impressions are only logged, in
	 * debug mode.
	 */
	final FlurryNativeAds generateFlurryNativeAds(final FlurryAdNative fna) {
		final FlurryNativeAds ads;
		if (fna == null) {
			ads = null;
		} else {
			ads = new FlurryNativeAds(mContext, fna, mSourceInfo, adExpireTime, mConfigId);
			ads.sourceInfo = mSourceInfo;
            fna.setListener(new FlurryAdNativeListener() {
                @Override
                public void onFetched(FlurryAdNative flurryAdNative) {
                }

                @Override
                public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, int errorCode) {
                }

                @Override
                public void onShowFullscreen(FlurryAdNative flurryAdNative) {
                    if (AdManager.sDebugMode) {
                        AdLog.w(TAG, "onShowFullscreen ---> flurryAdNative: " + flurryAdNative);
                    }
                    ads.onShowFullScreen();
                }

                @Override
                public void onCloseFullscreen(FlurryAdNative flurryAdNative) {
                    if (AdManager.sDebugMode) {
                        AdLog.w(TAG, "onCloseFullscreen ---> flurryAdNative: " + flurryAdNative);
                    }
                    ads.onCloseFullScreen();
                }

                @Override
                public void onAppExit(FlurryAdNative flurryAdNative) {
                }

                @Override
                public void onClicked(FlurryAdNative flurryAdNative) {
                    if (AdManager.sDebugMode) {
                        AdLog.w(TAG, "onClicked ---> flurryAdNative: " + flurryAdNative);
                    }
                    ads.onClick(mContext);
                }

                @Override
                public void onImpressionLogged(FlurryAdNative flurryAdNative) {
                    if (AdManager.sDebugMode) {
                        AdLog.w(TAG, "onImpressionLogged ---> flurryAdNative: " + flurryAdNative);
                    }
                }

                @Override
                public void onExpanded(FlurryAdNative flurryAdNative) {

                }

                @Override
                public void onCollapsed(FlurryAdNative flurryAdNative) {

                }
            });
		}
		return ads;
	}

    /**
     * Listener used only while fetching: onFetched reports success and onError reports failure.
     * All other events are ignored until generateFlurryNativeAds replaces this listener.
     */
    private FlurryAdNativeListener getFlurryLoadListener() {
        return new FlurryAdNativeListener() {
            @Override
            public void onFetched(FlurryAdNative flurryAdNative) {
                onLoadSucceed(generateFlurryNativeAds(flurryAdNative));
            }

            @Override
            public void onError(FlurryAdNative flurryAdNative, FlurryAdErrorType flurryAdErrorType, final int code) {

                // Error event parameters are the ad space, config id, loader name, placement and
                // the numeric error code. They are recorded under FLURRY_ERROR_CODE_HADES before
                // the failure is reported.
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("ad_space", mSourceInfo.adSpace);
                params.put("config_id", mConfigId);
                params.put("loader_id", getLoaderType().getName());
                params.put("placement", getPlacementId());
                params.put("error_code", code);
                AdManager.sDataCollect.recordData("FLURRY_ERROR_CODE_HADES", params);

                onLoadFailed(code);
                // The session opened in loadFlurryAds is ended here, on failure only.
                FlurryAgent.onEndSession(mContext);
            }

            @Override
            public void onShowFullscreen(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onCloseFullscreen(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onAppExit(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onClicked(FlurryAdNative flurryAdNative) {

            }

            @Override
            public void onImpressionLogged(FlurryAdNative flurryAdNative) {
            }

            @Override
            public void onExpanded(FlurryAdNative flurryAdNative) {

            }

            @Override
            public void onCollapsed(FlurryAdNative flurryAdNative) {

            }
        };
    }

    @Override
    public NativeAdsLoaderType getLoaderType() {
        return NativeAdsLoaderType.flurry_native;
    }

	@Override
    protected int getSSPId() {
        return 3;
    }

    @Override
    public String getPlacementId() {
        return mAdSpace;
    }

    /**
     * Falls back to true if the PowerManager query throws, so a failed check does not block
     * loading.
     */
    private boolean isScreenOn(){
        PowerManager powerManager = (PowerManager) AdManager.sContext.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn = true;
        try {
            isScreenOn = powerManager.isScreenOn();
        } catch (Exception e) {

        }
        return isScreenOn;
    }

    /**
     * Below Jelly Bean this returns true while isKeyguardLocked returns false, so their pair never
     * yields "keyguard_locked" there.
     */
    private boolean isKeyguardSecure(){
        KeyguardManager keyguardManager = (KeyguardManager) AdManager.sContext.getSystemService(Context.KEYGUARD_SERVICE);
        boolean result = true;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            result = keyguardManager.isKeyguardSecure();
        }
        return result;
    }

    private boolean isKeyguardLocked(){
        KeyguardManager keyguardManager = (KeyguardManager) AdManager.sContext.getSystemService(Context.KEYGUARD_SERVICE);
        boolean result = false;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            result = keyguardManager.isKeyguardLocked();
        }
        return result;
    }

    /**
     * Screen-off is checked first. The keyguard reason needs a keyguard that is both secure and
     * locked: a locked PIN screen returns "keyguard_locked", while a locked swipe screen falls
     * through to the base class.
     */
    @Override
    public String notMetCondition() {
        if (!isScreenOn()) {
            return "screen_off";
        } else if (isKeyguardSecure() && isKeyguardLocked()) {
            return "keyguard_locked";
        } else {
            return super.notMetCondition();
        }
    }
}
