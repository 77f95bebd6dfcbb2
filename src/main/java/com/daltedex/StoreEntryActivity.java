/*
 * Hosts the store entry screen and prepares it on worker threads. onCreate stamps timing and the
 * parsed source of the start-page URI into a shared JSON params object, starts two HandlerThreads,
 * and posts a runnable onto the init thread. doInitNonUIWork brings up the React Native host and
 * then signals the background handler. MainHandler, which holds the activity weakly, runs
 * doInitUIWork on MSG_INIT_UI and falls back to launching StoreActivity when a native library or
 * class fails to load. The params writers synchronize on the activity, and onDestroy quits both
 * loopers and clears queued messages before recycling resources.
 */
package com.daltedex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;

import com.daltedex.abtest.ABTest;
import com.daltedex.abtest.ABTestSubject;
import com.daltedex.rnstore.StoreForegroundService;
import com.daltedex.rnstore.StoreStatistics;
import com.daltedex.rnstore.StoreUrlParser;
import com.daltedex.rnstore.StoreUrlParser.StoreLocation;
import com.daltedex.rnstore.base.log.RnStoreLogger;
import com.daltedex.rnstore.runtime.resource.Recycler;
import com.daltedex.smartinput.utilities.TraceUtils;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.share.ShareHelper;
import com.daltedex.smartinput5.ui.skinappshop.StoreActivity;
import com.daltedex.smartinput5.usage.UsageCollector;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreEntryActivity extends Activity {
    final static String TAG = "StoreEntryActivity";

    private Context hostContext;
    private JSONObject eventParams;

    static final String MODULE_NAME = "touchpalRnStore";

    public static final String EXTRA_START_PAGE_URI = "EXTRA_STRING_START_PAGE_URI";

    /**
     * Reads the extra from the current intent, so after onNewIntent calls setIntent it returns the
     * new value. A missing intent, or a null or empty extra, falls back to the fixed store URL, so
     * callers never receive null.
     */
    public String getStartPageUri() {
        String startPageUri = null;
        if (getIntent() != null) {
            startPageUri = getIntent().getStringExtra(EXTRA_START_PAGE_URI);
        }
        if (TextUtils.isEmpty(startPageUri)) {
            startPageUri = "http://www.keyboard-store.example/store";
        }
        return startPageUri;
    }

    public static boolean isRnStoreDisabled() {
        return false;
    }

    static public final int REQUEST_START_PAGE = 100;

    /**
     * Codes for backgroundHandler; doInitNonUIWork sends MSG_BACKGROUND_INIT once the React Native
     * host is initialized.
     */
    public static final int MSG_NONE = 0;
    public static final int MSG_STORE_UI_ENTRY = 1;
    public static final int MSG_BACKGROUND_INIT = 2;

    // UI 生命周期事件码。
    static public final int MSG_CODE_100 = 100;

    static public final int MSG_CODE_101 = 101;

    static public final int MSG_CODE_102 = 102;

    static public final int MSG_CODE_103 = 103;

    static public final int MSG_CODE_104 = 104;

    static public final int MSG_CODE_105 = 105;

    static public final int MSG_CODE_106 = 106;

    static public final int MSG_CODE_107 = 107;

    static public final int MSG_CODE_108 = 108;

    public static final int MSG_CODE_100_ALT = 100;

    /**
     * All of these are created in startInitThreads and torn down in releaseHandlers.
     */
    MainHandler mainHandler;
    private HandlerThread initThread;
    private Handler initHandler;
    private HandlerThread backgroundThread;
    private Handler backgroundHandler;

    /**
     * Set only by doInitUIWork. It gates the lifecycle reporting in onNewIntent and the EXIT_STORE
     * record in finish.
     */
    private boolean uiInitialized = false;

    /**
     * Posted to the init thread by startInitThreads, which removes any earlier posting first so
     * only one copy is queued.
     */
    private Runnable initRunnable = new StoreInitRunnable(this);

    /**
     * Runs on StoreBackgroundThread. Every code falls to the default branch, so
     * MSG_BACKGROUND_INIT is consumed with no further work.
     */
    private class BackgroundHandler extends Handler {
        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                default:
                    break;
            }
        }
    }

    /**
     * Built without a Looper argument, so it binds to the looper of the constructing thread, which
     * is the main thread in onCreate. The weak reference lets a finished activity be collected
     * while messages are still queued; such messages are then dropped.
     */
    static class MainHandler extends Handler {
        public static final int MSG_INIT_UI = 0;
        public static final int MSG_START_STORE = 1;

        private WeakReference<StoreEntryActivity> activityRef;

        public MainHandler(StoreEntryActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            StoreEntryActivity activity = activityRef.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG_INIT_UI:
                        try {
                            activity.doInitUIWork();
                        } catch (UnsatisfiedLinkError | NoClassDefFoundError e) {
                            activity.startStoreActivity();
                        }
                        break;
                    case MSG_START_STORE:
                        activity.startStoreActivity();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Every call resets the shared Resources to a default Configuration via setToDefaults, so
     * values such as font scale are replaced by defaults each time resources are fetched.
     */
    @Override
    public Resources getResources() {
        final Resources resources = super.getResources();

        final Configuration config = new Configuration();
        config.setToDefaults();
        resources.updateConfiguration(config, resources.getDisplayMetrics());

        return resources;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        RnStoreLogger.log(TAG, "onCreate");
        putTimestamp("onCreateTime", System.currentTimeMillis());
        // The full-screen flag is set before super.onCreate, so it applies from the first frame.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // FuncManager is initialized before the init thread starts, ahead of doInitNonUIWork's
        // call to FuncManager.getInstance(). onDestroy tears it down.
        FuncManager.init(this);

        RnStoreLogger.log(TAG, "onCreate after FuncManager.init");

        {
            StoreLocation location = StoreUrlParser.parse(getStartPageUri());
            // Concatenating with "" turns a null source into the string "null" rather than
            // failing.
            putParam("source", location.source + "");
        }

        // startStoreActivity uses this context to launch the fallback activity.
        hostContext = this;

        startInitThreads();

        {
            FacebookSdk.sdkInitialize(getApplicationContext());
            RnStoreLogger.log(TAG, "onCreate after FacebookSdk.sdkInitialize");
            // The cast requires the application context to be an Application instance.
            AppEventsLogger.activateApp((Application) getApplicationContext());
            RnStoreLogger.log(TAG, "onCreate after AppEventsLogger.activateApp");
        }
        ShareHelper.initialize();
        ShareHelper.attach(this);
    }

    /**
     * backgroundHandler is created before initRunnable is posted, so work on the init thread that
     * reaches doInitNonUIWork finds it non-null. HandlerThread.getLooper blocks until that
     * thread's looper is ready.
     */
    private void startInitThreads() {
        backgroundThread = new HandlerThread("StoreBackgroundThread");
        backgroundThread.start();
        backgroundHandler = new BackgroundHandler(backgroundThread.getLooper());

        mainHandler = new MainHandler(this);

        initThread = new HandlerThread("StoreEntryInitialization");
        initThread.start();
        initHandler = new Handler(initThread.getLooper());

        initHandler.removeCallbacks(initRunnable);
        initHandler.post(initRunnable);
    }

    /**
     * 异步初始化一些非UI相关的逻辑。
     */
    final boolean doInitNonUIWork() {
        TraceUtils.beginSection("doInitNonUIWork");

        String startPageUri = getStartPageUri();

        // Stamped after FuncManager.init and just before the React Native host is initialized.
        // Together with reactNativeHostInitTime, it measures how long host setup takes.
        putTimestamp("funcManagerInitTime", System.currentTimeMillis());

        FuncManager.getInstance().getReactNativeHostHolder().initialize();

        putTimestamp("reactNativeHostInitTime", System.currentTimeMillis());


        // Sent only after the host is initialized, so the background thread's message always
        // follows it.
        backgroundHandler.sendEmptyMessage(MSG_BACKGROUND_INIT);

        TraceUtils.endSection();

        RnStoreLogger.log(TAG, "doInitNonUIWork return");

        return true;
    }

    /**
     * UI 相关工作的初始化。
     */
    private void doInitUIWork() {
        TraceUtils.beginSection("doInitUIWork");

        RnStoreLogger.log(TAG, "doInitUIWork");

        // The flag is set before reporting, so finish and later onNewIntent calls treat the UI as
        // ready.
        uiInitialized = true;
        String startPageUri = getStartPageUri();
        RnStoreLogger.log(TAG, "STORE_LIFECYCLE_ON_RESUME " + MSG_CODE_100 + " startPageIndex " + startPageUri);
        onLifecycleEvent(MSG_CODE_100, startPageUri);
        reportOnNewIntent(startPageUri);

        TraceUtils.endSection();

        RnStoreLogger.log(TAG, "doInitUIWork return");

    }

    /**
     * Reuses the current intent, keeping its extras including the start-page URI, adds
     * launch_store_v3, and retargets it to StoreActivity. This activity then finishes whether or
     * not the launch succeeded.
     */
    private void startStoreActivity() {
        Intent intentToLaunchStore = getIntent();
        intentToLaunchStore.putExtra("launch_store_v3", true);
        intentToLaunchStore.setClass(hostContext, StoreActivity.class);
        try {
            hostContext.startActivity(intentToLaunchStore);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        RnStoreLogger.log(TAG, "onNewIntent");

        super.onNewIntent(intent);
        // Replacing the intent makes every later getStartPageUri call read the new extra.
        setIntent(intent);

        // Before UI init nothing is reported here, because doInitUIWork reports from whatever
        // intent is current when it runs.
        if (uiInitialized) {
            String startPageUri = getStartPageUri();
            RnStoreLogger.log(TAG, "STORE_LIFECYCLE_ON_NEW_INTENT " + MSG_CODE_100 + " startPageIndex " + startPageUri);
            onLifecycleEvent(MSG_CODE_100, startPageUri);
            reportOnNewIntent(startPageUri);
        }

        {
            // The source parameter is refreshed whether or not the UI is ready.
            StoreLocation location = StoreUrlParser.parse(getStartPageUri());
            putParam("source", location.source + "");
        }
    }

    @Override
    public void finish() {
        // EXIT_STORE is recorded only if the UI was initialized, so an early exit through the
        // fallback path records nothing.
        if (uiInitialized) {
            UsageCollector.getInstance(getApplicationContext()).record("EXIT_STORE", true, "/COMMERCIAL/STORE/");
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        RnStoreLogger.log(TAG, "onDestroy");

        try {
            super.onDestroy();
        } catch (IllegalArgumentException e) {
        }
        // Handlers are released before Recycler and FuncManager shut down.
        releaseHandlers();
        Recycler.recycle();
        FuncManager.destroy();
    }

    /**
     * Quitting the loopers discards their queued messages. Removing callbacks with a null token
     * clears every pending message and runnable on mainHandler and initHandler.
     */
    private void releaseHandlers() {
        if (initThread != null) {
            initThread.getLooper().quit();
        }
        if (backgroundThread != null) {
            backgroundThread.getLooper().quit();
        }
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        if (initHandler != null) {
            initHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Adds the splash-hide time to the same params that hold onCreateTime, so the two can be
     * compared.
     */
    public void onSplashScreenHidden() {
        putTimestamp("hideSplashScreenTime", System.currentTimeMillis());
    }

    /**
     * Lazily creates the shared object under the activity's lock. A JSONException from put is
     * ignored, so a failed write leaves the existing entries unchanged.
     */
    private synchronized void putTimestamp(String key, long value) {
        if (eventParams == null) {
            eventParams = new JSONObject();
        }

        try {
            eventParams.put(key, value);
        } catch (JSONException e) {

        }
    }

    /**
     * Same lazy creation and locking as putTimestamp. On Android, JSONObject.put with a null value
     * removes the key instead of storing it.
     */
    private synchronized void putParam(String key, String value) {
        if (eventParams == null) {
            eventParams = new JSONObject();
        }

        try {
            eventParams.put(key, value);
        } catch (JSONException e) {

        }
    }

    /**
     * Sends every collected entry as one LOAD_PAGE trace, then nulls the object so the next put
     * starts a fresh one.
     */
    private void reportLoadPageStats() {
        if (eventParams != null) {
            ABTest.getInstance()
                    .trace("LOAD_PAGE", eventParams.toString(), "/STORE_GEMINI/ENTRY_ACTIVITY/", ABTestSubject.store_gemini.getSubjectName());
            eventParams = null;
        }
    }

    /**
     * UI 生命周期事件回调，当前为空实现。
     * @param event
     * @param startPageIndex
     */
    private void onLifecycleEvent(int event, String startPageIndex) {
    }

    /**
     * UI 状态事件回调，当前为空实现。
     * @param event
     * @param state
     */
    private void onLifecycleState(int event, int state) {
    }


    @Override
    protected void onResume() {
        RnStoreLogger.log(TAG, "onResume");

        super.onResume();

        ABTest.getInstance().trace("DISPLAY", "START", "/STORE_GEMINI/ENTRY_ACTIVITY/", ABTestSubject.store_gemini.getSubjectName());

        // The URI is parsed on each resume, so a URI changed by onNewIntent is counted against its
        // own source and page.
        StoreLocation location = StoreUrlParser.parse(getStartPageUri());
        StoreStatistics.recordOpen(location.source, location.page, "gemini");
        putParam("OPEN_STORE_SOURCE", location.source);
        putParam("OPEN_STORE_PAGE", location.page);
        // Stops StoreForegroundService once the store is visible.
        StoreForegroundService.stop(this);
    }

    @Override
    protected void onPause() {
        RnStoreLogger.log(TAG, "onPause");

        super.onPause();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        RnStoreLogger.log(TAG, "onConfigurationChanged");

        super.onConfigurationChanged(newConfig);
    }


    /**
     * Static and independent of any instance. It parses the URI again and sends its source and
     * page as an ON_NEW_INTENT trace.
     */
    public static void reportOnNewIntent(String startPageUri) {
        StoreLocation storeLocation = StoreUrlParser.parse(startPageUri);
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("source", storeLocation.source);
        params.put("page", storeLocation.page);
        ABTest.getInstance().trace("ON_NEW_INTENT", params,
                "/STORE_GEMINI/ENTRY_ACTIVITY/", ABTestSubject.store_gemini.getSubjectName());
    }
}
