/*
 * Hosts the React Native store screen and its startup across three threads. onCreate starts
 * FuncManager.init; if asset extraction throws, onExtractFailed records a quit event.
 * initAfterFuncManager resumes Glide, records the entry source, starts the init and background
 * HandlerThreads, and sets up the Facebook SDK, the one-time shortcut and sharing. doInitNonUIWork
 * blocks until the store service is running and then queues ad requests and React Native warm-up
 * on workHandler. On the UI handler, doInitUIWork builds the view and sends the page-opened event,
 * falling back to StoreActivity when native code or classes fail to load. Timings and params
 * gather in loadTimings and are reported on pause. onDestroy quits the threads and frees ads,
 * Glide memory and FuncManager.
 */
package com.daltedex.rnstore;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.daltedex.abtest.ABTestManager;
import com.daltedex.abtest.ABTestSubject;
import com.daltedex.smartinput.utilities.TraceUtils;
import com.daltedex.smartinput5.configuration.ConfigurationManager;
import com.daltedex.smartinput5.configuration.ConfigurationType;
import com.daltedex.smartinput5.engine.IPCManager;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.TAccountManager;
import com.daltedex.smartinput5.func.asset.ExtractAssetsException;
import com.daltedex.smartinput5.func.nativeads.BannerAdSource;
import com.daltedex.smartinput5.func.nativeads.InterstitialAdsSource;
import com.daltedex.smartinput5.func.nativeads.NativeAdsSource;
import com.daltedex.smartinput5.func.removeads.RemoveAdsManager;
import com.daltedex.smartinput5.func.share.ShareUtils;
import com.daltedex.smartinput5.ui.popup.PopupRequester;
import com.daltedex.smartinput5.ui.skinappshop.StoreActivity;
import com.daltedex.smartinput5.usage.StatisticsManager;
import com.daltedex.smartinput5.usage.recorder.UsageRecorder;
import com.daltedex.rnstore.nativeuicomponent.ads.AdsCleaner;
import com.daltedex.rnstore.othermodule.utils.AppLogger;
import com.daltedex.tark.settings.SettingItems;
import com.daltedex.tark.settings.SettingsStore;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.bumptech.glide.Glide;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.sdk.AdManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreEntryActivity extends BaseStoreActivity {
    static final String TAG = "StoreEntryActivity";
    /**
     * These codes are read by BackgroundHandler on workHandler. MSG_INIT_UI has the same value as
     * StoreEntryHandler.MSG_INIT_UI.
     */
    public static final int MSG_INIT_UI = 0;
    public static final int MSG_REQUEST_ADS = 1;
    public static final int MSG_INIT_REACT_NATIVE = 2;
    static final String MODULE_NAME = "touchpalRnStore";
    public static final String EXTRA_START_PAGE_URI = "EXTRA_STRING_START_PAGE_URI";

    /**
     * initAfterFuncManager compares the channel code with this value to decide whether to create
     * the desktop shortcut.
     */
    static final String DEFAULT_CODE = "000000";
    public static final String EXTRA_NEED_SHOW_PRIVACY_POLICY = "EXTRA_NEED_SHOW_PRIVACY_POLICY";

    /**
     * These values are sent to the JS side as __NativeEventSubType, or as the int data field,
     * through sendLifecycleEvent.
     */
    public static final int EVENT_PAGE_OPENED = 100;
    public static final int EVENT_PAGE_SWITCHED = 100;
    public static final int STATUS_LOADING = 101;
    public static final int STATUS_LOADED = 102;
    public static final int STATUS_FAILED = 103;
    public static final int STATUS_CANCELLED = 104;
    public static final int STATUS_PAUSED = 105;
    public static final int STATUS_RESUMED = 106;
    public static final int STATUS_STOPPED = 107;
    public static final int STATUS_DESTROYED = 108;
    public static final int EVENT_DEFAULT = 100;

    /**
     * This flag is static, so it holds the focus of whichever instance last changed focus and can
     * be read through isWindowFocused without an activity reference.
     */
    private static Boolean windowFocused = false;


    /**
     * Returns true only on API 16 and later when either the primary or secondary ABI is exactly
     * armeabi-v7a; older devices always get false.
     */
    public static boolean isArmV7Device()
    {
        boolean isArmv7 = false;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
        {
            AppLogger.log(TAG, String.format("Build.CPU_ABI %s, Build.CPU_ABI2 %s", Build.CPU_ABI, Build.CPU_ABI2));
            isArmv7 = TextUtils.equals(Build.CPU_ABI, "armeabi-v7a") || TextUtils.equals(Build.CPU_ABI2, "armeabi-v7a");
        }

        return isArmv7;
    }

    @Override
    protected String getModuleName() {
        return MODULE_NAME;
    }

    /**
     * Falls back to the fixed store URI when there is no intent or the extra is missing or empty,
     * so callers never get null.
     */
    public String getStartPageUri() {
        String startPage = null;
        if (getIntent() != null) {
            startPage = getIntent().getStringExtra(EXTRA_START_PAGE_URI);
        }
        if (TextUtils.isEmpty(startPage)) {
            startPage = "http://www.shop.example/store";
        }
        return startPage;
    }

    /**
     * Every call resets the configuration to defaults before returning, so resources resolve
     * without user overrides such as a non-default font scale.
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    /**
     * Becomes true only once doInitUIWork has run. It gates the new-intent events, the EXIT_STORE
     * record and the ad-space cleanup in onDestroy.
     */
    private boolean uiInitialized = false;

    /**
     * initHandler posts initRunnable to the StoreEntryInitialization thread. workHandler runs ad
     * requests and React Native warm-up on StoreBackgroundThread.
     */
    private Handler initHandler;
    private HandlerThread initThread;
    private Handler workHandler;
    private HandlerThread backgroundThread;
    StoreEntryHandler uiHandler;
    /**
     * onDestroy calls FuncManager.release only when this is true.
     */
    boolean funcManagerStarted = false;
    boolean destroyed = false;

    private Context activityContext;

    /**
     * Created lazily by recordTiming or recordParam, then sent and set back to null by
     * reportLoadPage.
     */
    private JSONObject loadTimings;

    private ReactInstanceManager reactInstanceManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger.log(TAG, "onCreate");

        // Recorded before super.onCreate so it is the earliest timestamp in the load report.
        recordTiming("onCreateTime", System.currentTimeMillis());

        // The fullscreen flag is set before super.onCreate, before any content is attached to the
        // window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        activityContext = this;
        funcManagerStarted = false;
        destroyed = false;

        try
        {
            // The callback holds this activity. An ExtractAssetsException skips the rest of
            // startup and records the quit event instead.
            FuncManager.init(this, new ExtractCallback(this));
        }catch (ExtractAssetsException extractAssetsException)
        {
            ThrowableExtension.printStackTrace(extractAssetsException);
            onExtractFailed();
        }
    }

    final void initAfterFuncManager() {
        // onDestroy pauses Glide requests on the application context, so a later instance resumes
        // them here if they are still paused.
        if (!isActivityDestroyed(this)) {
            final Context appContext = getApplicationContext();
            if (appContext != null && Glide.with(appContext).isPaused()) {
                Glide.with(appContext).resumeRequests();
            }
        }

        AppLogger.log(TAG, "onCreate after FuncManager.init");

        recordParam("source", PageResolver.resolve(getStartPageUri()).source + "");

        startBackgroundThreads();

        FacebookSdk.sdkInitialize(getApplicationContext());
        AppLogger.log(TAG, "onCreate after FacebookSdk.sdkInitialize");

        // activating activity
        AppEventsLogger.activateApp((Application) getApplicationContext());
        AppLogger.log(TAG, "onCreate after AppEventsLogger.activateApp");

        // create shortcut to launch store on desktop
        final boolean isCreatingShortCutTestTurnedOn = ConfigurationManager.getInstance(StoreEntryActivity.this).getBooleanValue(ConfigurationType.STORE_AUTO_CREATE_SHORTCUT, true);
        // When the config flag is false, the result is false; when it is true, the result depends
        // on whether the channel code equals DEFAULT_CODE. For example, flag true, channel
        // "000000" and boolean setting 596 false: the shortcut is created, and 596 is set and
        // broadcast as true so later launches skip it.
        final boolean isDefaultTestCode = isCreatingShortCutTestTurnedOn ? DEFAULT_CODE.equals(ConfigurationManager.getInstance(StoreEntryActivity.this).getChannelCode()) : isCreatingShortCutTestTurnedOn;
        if (isDefaultTestCode
                && !Settings.getInstance()
                .getBoolSetting(596)) {
            final ShortcutCreator shortcutCreator = new ShortcutCreator(this);
            shortcutCreator.create();
            Settings.getInstance().setBoolSetting(596, true);
            Settings.getInstance().notifySettingChange(596,
                    3, true);
        }

        // Both initialize overloads are called, the no-argument one first.
        ShareUtils.initialize();
        ShareUtils.initialize(StoreEntryActivity.this);
    }

    final void onExtractFailed()
    {
        UsageRecorder.getInstance(this).record("STORE_ENTRY_EXTRACT_FAILED", "QUIT", "/STATISTIC/", true, new ExtractFailedCallback(this));
    }

    private void startBackgroundThreads() {
        // workHandler and uiHandler are created before initRunnable is posted, so both exist
        // before the init thread runs anything. removeCallbacks keeps at most one queued copy of
        // the runnable.
        backgroundThread = new HandlerThread("StoreBackgroundThread");
        backgroundThread.start();
        workHandler = new BackgroundHandler(backgroundThread.getLooper());
        uiHandler = new StoreEntryHandler(this);

        initThread = new HandlerThread("StoreEntryInitialization");
        initThread.start();
        initHandler = new Handler(initThread.getLooper());
        initHandler.removeCallbacks(initRunnable);
        initHandler.post(initRunnable);
    }

    private Runnable initRunnable = new InitRunnable(this);


    /**
     * Non-static inner handler on StoreBackgroundThread, so requestAds and StoreSession.warmUp run
     * off the main thread. Unknown codes are ignored.
     */
    private class BackgroundHandler extends Handler {
        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case StoreEntryActivity.MSG_REQUEST_ADS:
                    requestAds();
                    break;
                case StoreEntryActivity.MSG_INIT_REACT_NATIVE:
                    StoreSession.warmUp();
                    break;
            }
        }
    }

    /**
     * Static handler with a weak reference, so queued messages do not keep a finished activity
     * alive; messages arriving after it is collected are dropped. It is bound to the looper of the
     * thread that constructs it.
     */
    static class StoreEntryHandler extends Handler {
        public static final int MSG_INIT_UI = 0;
        public static final int MSG_LAUNCH_V3 = 1;
        private WeakReference<StoreEntryActivity> activityRef;

        public StoreEntryHandler(StoreEntryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StoreEntryActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_INIT_UI:
                        // A native library that fails to link, or a class that fails to load while
                        // the React view is built, sends the user to the older StoreActivity
                        // instead of crashing.
                        try {
                            activity.doInitUIWork();
                        }catch (UnsatisfiedLinkError unsatisfiedLinkError){
                            activity.launchStoreV3();
                        }catch (NoClassDefFoundError noClassDefFoundError)
                        {
                            activity.launchStoreV3();
                        }
                        break;
                    case MSG_LAUNCH_V3:
                        activity.launchStoreV3();
                        break;
                }
            }
        }
    }

    /**
     * Blocks the calling thread, so it must not run on the main thread. If the service is not
     * running, it starts StoreService and polls every 50 ms. It returns false as soon as
     * StoreV4LoadSucceed reads false and has no other time limit. Once the service runs, it queues
     * ad requests, initializes StoreSession if needed and queues warm-up. The result is true
     * whenever the wait ends because the service started.
     */
    final boolean doInitNonUIWork()
    {
        TraceUtils.beginSection("doInitNonUIWork");

        StoreSession.setStartPage(getStartPageUri());
        AppLogger.log(TAG, "doInitNonUIWork");
        AppLogger.log(TAG, "TPReactNativeHost.isServiceStarted() " +  StoreSession.isServiceStarted());
        if (!StoreSession.isServiceStarted()) {
            AppLogger.log(TAG, "!isServiceStarted startService");
            Intent intent = new Intent();
            intent.setClass(this, StoreService.class);
            intent.putExtra("StartType", "Restart");
            startService(intent);
        }

        boolean loadSucceed = true;
        while (!StoreSession.isServiceStarted()) {
            Log.i("StoreService", "not started");
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            }
            loadSucceed = SettingsStore.getBoolean(this, SettingItems.StoreV4LoadSucceed);
            AppLogger.log(TAG, "after Thread.sleep(50) loadSucceed " + loadSucceed);
            if (!loadSucceed) {
                return false;
            }
        }

        recordTiming("funcManagerInitTime", System.currentTimeMillis());
        workHandler.sendEmptyMessage(MSG_REQUEST_ADS);

        // Called only to create the singleton on this thread; the result is not used.
        ConfigurationManager.getInstance(this);

        if (!StoreSession.isInitialized()) {
            StoreSession.init(getApplication());
        }

        recordTiming("reactNativeHostInitTime", System.currentTimeMillis());
        // Warm-up is queued after StoreSession.init so it runs on an initialized session; both
        // workHandler messages run in send order on one looper.
        workHandler.sendEmptyMessage(StoreEntryActivity.MSG_INIT_REACT_NATIVE);

        TraceUtils.endSection();
        AppLogger.log(TAG, "doInitNonUIWork return");
        return loadSucceed;
    }

    /**
     * Runs on the uiHandler thread. uiInitialized is set before the React host is resumed and
     * events are sent. onHostResume is forwarded only when the session is initialized and the host
     * already has an instance.
     */
    private void doInitUIWork()
    {
        TraceUtils.beginSection("doInitUIWork");
        AppLogger.log(TAG, "doInitUIWork");
        initReactView();

        StoreSession.getInstance().resume();
        uiInitialized = true;
        if (StoreSession.isInitialized() && getReactHost().hasInstance()) {
            getReactHost().getReactInstanceManager().onHostResume(StoreEntryActivity.this, StoreEntryActivity.this);
        }

        String startPageIndex = getStartPageUri();
        AppLogger.log(TAG, "STORE_LIFECYCLE_ON_RESUME " + EVENT_PAGE_OPENED + " startPageIndex " + startPageIndex);
        sendLifecycleEvent(EVENT_PAGE_OPENED, startPageIndex);
        reportNewIntentSource(startPageIndex);

        TraceUtils.endSection();
        AppLogger.log(TAG,"doInitUIWork return");
    }

    /**
     * Reuses the current intent with its extras, adds launch_store_v3 and retargets it to
     * StoreActivity. This activity finishes even if the start throws ActivityNotFoundException.
     */
    private void launchStoreV3()
    {
        Intent startIntent = getIntent();
        startIntent.putExtra("launch_store_v3", true);
        startIntent.setClass(activityContext, StoreActivity.class);
        try
        {
            activityContext.startActivity(startIntent);
        }catch (ActivityNotFoundException e)
        {
            ThrowableExtension.printStackTrace(e);
        }

        finish();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        AppLogger.log(TAG, "onNewIntent");

        super.onNewIntent(intent);

        // Replacing the intent makes getStartPageUri and onResume read the new extras.
        setIntent(intent);

        // Before the UI is ready the page event is not sent; doInitUIWork sends it later for the
        // current start page.
        if (uiInitialized) {
            String startPageIndex = getStartPageUri();
            AppLogger.log(TAG, "STORE_LIFECYCLE_ON_NEW_INTENT " + EVENT_PAGE_OPENED + " startPageIndex " + startPageIndex);
            sendLifecycleEvent(EVENT_PAGE_OPENED, startPageIndex);
            reportNewIntentSource(startPageIndex);
        }

        recordParam("source", PageResolver.resolve(getStartPageUri()).source + "");
    }

    @Override
    public void finish() {
        // The exit statistic is recorded only if the store UI was actually shown.
        if (uiInitialized) {
            StatisticsManager.getInstance(getApplicationContext()).record("EXIT_STORE", true, "/COMMERCIAL/STORE/");
        }

        super.finish();
    }


    @Override
    protected void onDestroy() {
        // Glide is paused and its memory cleared on the application context, which is shared with
        // other screens.
        if (!isActivityDestroyed(this)) {
            final Context appContext = getApplicationContext();
            if (appContext != null) {
                Glide.with(appContext).pauseRequests();
                Glide.get(appContext).clearMemory();
            }
        }

        AppLogger.log(TAG, "onDestroy");
        if (RemoveAdsManager.getInstance().isActive() &&
                RemoveAdsManager.getInstance().needsSync()) {
            TAccountManager.getInstance().logout();
            RemoveAdsManager.getInstance().sync();
            StatisticsManager.getInstance(activityContext).record("REMOVE_ADS_END_SYNC", "after", "/COMMERCIAL/NOADS/");
        }

        // An IllegalArgumentException from the superclass is swallowed so the thread, ad and
        // FuncManager cleanup below still runs.
        try {
            super.onDestroy();
        } catch (IllegalArgumentException ignored) {

        }

        quitThreads();

        // Ad requests are finished only when the UI was initialized; otherwise they are left as
        // they are.
        if (uiInitialized) {
            AdManager.getInstance().finishRequest(InterstitialAdsSource.gmn_st_ol_th_abt_b.getAdSpace());
            AdManager.getInstance().finishRequest(NativeAdsSource.gmn_st_ol_ppl_th_abt_b.getAdSpace());
            AdManager.getInstance().finishRequest(NativeAdsSource.gmn_st_ol_f_abt_b.getAdSpace());
            AdManager.getInstance().finishRequest(NativeAdsSource.gmn_st_lo_d_abt_b.getAdSpace());
            AdManager.getInstance().finishRequest(NativeAdsSource.gmn_st_ol_n_abt_b.getAdSpace());
            AdManager.getInstance().finishRequest(NativeAdsSource.gmn_st_ol_h_abt_b.getAdSpace());
            AdManager.getInstance().finishRequest(BannerAdSource.gmn_st_ol_dt_bn.getAdSpace());
            AdManager.getInstance().finishRequest(NativeAdsSource.gmn_st_ol_emj.getAdSpace());
            AdManager.getInstance().finishRequest(NativeAdsSource.gmn_st_ol_stck.getAdSpace());
            AdManager.getInstance().finishRequest(NativeAdsSource.gmn_st_ol_bt.getAdSpace());
            AdManager.getInstance().finishRequest(NativeAdsSource.gmn_st_ol_f_g.getAdSpace());
        }

        AdsCleaner.release();

        if (funcManagerStarted) {
            FuncManager.release();
        }

        destroyed = true;
    }

    /**
     * A null activity counts as destroyed. Below API 17, isDestroyed does not exist, so the answer
     * is always false.
     */
    private boolean isActivityDestroyed(Activity activity) {
        if (activity == null) {
            return true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return activity.isDestroyed();
        }
        return false;
    }

    /**
     * Quits the init and background loopers and drops all pending init and UI messages.
     */
    private void quitThreads() {
        if (initThread != null) {
            initThread.getLooper().quit();
        }

        if (backgroundThread != null) {
            backgroundThread.getLooper().quit();
        }

        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }

        if (initHandler != null) {
            initHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Runs on the background thread. Logged-in users get no requests, and each of the two ad
     * spaces is requested only when StoreConfig enables it.
     */
    private void requestAds() {
        if (!TAccountManager.getInstance().isLoggedIn())
        {
            if (StoreConfig.isAdEnabled(InterstitialAdsSource.gmn_st_ol_th_abt_b))
            {
                AdManager.getInstance().requestAd(FuncManager.getContext(), InterstitialAdsSource.gmn_st_ol_th_abt_b.getAdSpace(), null);
            }

            if (StoreConfig.isAdEnabled(NativeAdsSource.gmn_st_ol_h_abt_b))
            {
                AdManager.getInstance().requestAd(FuncManager.getContext(), NativeAdsSource.gmn_st_ol_h_abt_b.getAdSpace(), null);
            }
        }
    }

    public void hideSplashScreen() {
        recordTiming("hideSplashScreenTime", System.currentTimeMillis());
    }

    /**
     * A second call with the same key overwrites the earlier value. A failed put drops the entry
     * without notice.
     */
    private void recordTiming(String key, long time) {
        if (loadTimings == null) {
            loadTimings = new JSONObject();
        }

        try{
            loadTimings.put(key, time);
        } catch (JSONException e) {

        }
    }

    /**
     * Shares loadTimings with recordTiming. For example, onNewIntent overwrites the source
     * recorded at startup.
     */
    private void recordParam(String key, String value) {
        if (loadTimings == null) {
            loadTimings = new JSONObject();
        }

        try{
            loadTimings.put(key, value);
        } catch (JSONException e) {

        }
    }

    /**
     * Sends the whole map at most once per batch and then clears it. A first pause with content
     * sends the startup timings; a later pause sends only entries recorded since then, such as
     * those from the next onResume.
     */
    private void reportLoadPage() {
        if (loadTimings != null) {
            ABTestManager.getInstance().trackEvent("LOAD_PAGE",
                    loadTimings.toString(),
                    "/STORE_GEMINI/ENTRY_ACTIVITY/",
                    ABTestSubject.store_gemini.getSubjectName());
            loadTimings = null;
        }
    }

    /**
     * Both overloads emit the StoreLifecycleEvent event; this one carries a page string as data.
     */
    private void sendLifecycleEvent(int subtype, String pageInfo) {
        WritableMap map = Arguments.createMap();
        map.putInt("__NativeEventSubType", subtype);
        map.putString("data", pageInfo);
        LifecycleEmitter.emit("StoreLifecycleEvent", map);
    }

    private void sendLifecycleEvent(int subtype, int status) {
        WritableMap map = Arguments.createMap();
        map.putInt("__NativeEventSubType", subtype);
        map.putInt("data", status);
        LifecycleEmitter.emit("StoreLifecycleEvent", map);
    }

    /**
     * Each resume tracks a DISPLAY START event, records source and page, and stops the foreground
     * service. When the privacy-policy extra is set and Settings is ready, boolean setting 667 is
     * cleared locally and sent over IPC, connecting FuncManager first if needed. A RemoteException
     * drops the message, but the popup is still requested.
     */
    @Override
    protected void onResume() {
        AppLogger.log(TAG, "onResume");
        super.onResume();

        ABTestManager.getInstance().trackEvent("DISPLAY",
                "START",
                "/STORE_GEMINI/ENTRY_ACTIVITY/",
                ABTestSubject.store_gemini.getSubjectName());
        final PageResolver.PageInfo info = PageResolver.resolve(getStartPageUri());
        GeminiReporter.report(info.source, info.page, "gemini");
        recordParam("OPEN_STORE_SOURCE", info.source);
        recordParam("OPEN_STORE_PAGE", info.page);

        StoreForegroundService.stop(this);

        Intent intent = getIntent();
        boolean needShowPrivacyPolicy = intent != null && intent.getBooleanExtra(EXTRA_NEED_SHOW_PRIVACY_POLICY, false);
        if (needShowPrivacyPolicy && Settings.isInitialized())
        {
            Settings.getInstance().setBoolSetting(667, false);
            Message msg = Message.obtain(null, IPCManager.MSG_SETTINGS_CHANGED);
            Bundle data = new Bundle();
            data.putInt(IPCManager.SETTING_TYPE, IPCManager.TYPE_BOOL);
            data.putInt(IPCManager.SETTING_KEY, 667);
            data.putBoolean(IPCManager.SETTING_VALUE, false);
            msg.setData(data);
            try
            {
                if (!FuncManager.isConnected())
                {
                    FuncManager.connect(getApplicationContext());
                }
                FuncManager.getInstance().getIPCManager().sendMessage(msg);
            } catch (RemoteException e){

            }
            PopupRequester.requestPopup(this, "SRC_STORE");
        }
    }

    @Override
    protected void onPause() {
        AppLogger.log(TAG, "onPause");
        super.onPause();

        // The EXIT event depends on whether the session has content; load timings are sent only in
        // that case, otherwise they keep building until a later pause.
        final boolean hasContent = StoreSession.hasContent();
        final String event = hasContent ? "EXIT_WITH_CONTENT" : "EXIT_WITHOUT_CONTENT";
        ABTestManager.getInstance().trackEvent("DISPLAY",
                event,
                "/STORE_GEMINI/ENTRY_ACTIVITY/",
                ABTestSubject.store_gemini.getSubjectName());

        if (hasContent) {
            reportLoadPage();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        AppLogger.log(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Static, so it can be called without an instance. It resolves the URL to source and page and
     * tracks them as one ON_NEW_INTENT event.
     */
    public static void reportNewIntentSource(String url) {
        final PageResolver.PageInfo info = PageResolver.resolve(url);

        final Map<String, Object> params = new HashMap<>();
        params.put("source", info.source);
        params.put("page", info.page);
        ABTestManager.getInstance().trackEvent("ON_NEW_INTENT",
                params,
                "/STORE_GEMINI/ENTRY_ACTIVITY/",
                ABTestSubject.store_gemini.getSubjectName());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // The static flag is updated before the superclass is notified.
        windowFocused = hasFocus;

        super.onWindowFocusChanged(hasFocus);
    }

    public static boolean isWindowFocused() {
        return windowFocused;
    }
}
