/*
 * Runs a React Native store screen inside a background service, keeping the shared view, host and
 * flags in static StoreSession state. onCreate prepares FuncManager and asset extraction. If
 * extraction fails, the process is torn down through killProcess. startStoreApp queues
 * doBackgroundInit on a private thread, which loads the native libraries and builds the React
 * instance manager. doForegroundInit needs FuncManager and Settings ready. It collects launch
 * options from getLaunchOptions, builds and measures the root view and registers a screen-off
 * receiver. onStartCommand stops, restarts or kills the service by the start type extra, and
 * onDestroy tears everything down.
 */
package com.daltedex.rnstore;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.daltedex.rnstore.monitor.StoreMonitor;
import com.daltedex.rnstore.othermodule.utils.AppLogger;
import com.daltedex.smartinput.utilities.TraceUtils;
import com.daltedex.smartinput5.configuration.ConfigurationManager;
import com.daltedex.smartinput5.configuration.ConfigurationType;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.func.FuncManager;
import com.daltedex.smartinput5.func.AttachedPackageInfo;
import com.daltedex.smartinput5.func.asset.ExtractAssetsException;
import com.daltedex.smartinput5.net.AuthTokenManager;
import com.daltedex.smartinput5.net.NetEnvironment;
import com.daltedex.smartinput5.usage.recorder.UsageRecorder;
import com.daltedex.tark.settings.SettingItems;
import com.daltedex.tark.settings.SettingsStore;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.soloader.SoLoader;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import org.json.JSONArray;
import org.json.JSONObject;

public class StoreService extends Service {
    private static final String TAG = "StoreService";

    /**
     * Both flags are reset in onCreate. mInitialized gates FuncManager.release in onDestroy, and
     * mServiceDestroyed is set as the last step of onDestroy.
     */
    boolean mInitialized = false;
    boolean mServiceDestroyed = false;
    private HandlerThread mBgThread;
    private Handler mBgHandler;
    /**
     * Created on the main looper in startStoreApp; onDestroy clears its queue.
     */
    Handler mMainHandler;
    private BroadcastReceiver mScreenReceiver;

    /**
     * startStoreApp posts this to the background thread; it is built with this service so it can
     * call back into it.
     */
    private Runnable mBackgroundRunnable = new BackgroundInitRunnable(this);

    Runnable mForegroundRunnable = new ForegroundInitRunnable(this);

    @Override
    @Nullable
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInitialized = false;
        mServiceDestroyed = false;
        AppLogger.log(TAG, "onCreate");
        // The trace section is closed in finally, so it ends even when extraction throws.
        try {
            TraceUtils.beginSection("Create Store Service");
            FuncManager.init(this, new AssetExtractCallback(this));
            // The store's settings calls reach the keyboard's settings over this IPC.
            FuncManager.connect(this);
        } catch (ExtractAssetsException e) {
            ThrowableExtension.printStackTrace(e);
            killProcess();
        } finally {
            TraceUtils.endSection();
        }
    }

    final void killProcess() {
        // The usage event is recorded with a callback built with this service, so teardown happens
        // from that callback rather than directly here.
        UsageRecorder.getInstance(this).record(
                "STORE_SERVICE_EXTRACT_FAILED", "QUIT",
                "/STATISTIC/", true, new KillProcessCallback(this));
    }

    final void startStoreApp() {
        // The thread and both handlers are created lazily, so repeated restarts reuse them instead
        // of starting new threads.
        if (mBgThread == null) {
            mBgThread = new HandlerThread("StoreServiceBackgroundThread");
            mBgThread.start();
        }
        if (mBgHandler == null) {
            mBgHandler = new Handler(mBgThread.getLooper());
        }
        if (mMainHandler == null) {
            mMainHandler = new Handler(getMainLooper());
        }
        // Clearing pending work first leaves at most one background init queued, even when
        // startStoreApp is called several times in a row.
        mBgHandler.removeCallbacksAndMessages(null);
        mBgHandler.post(mBackgroundRunnable);
    }

    final void doForegroundInit() {
        // Returns without retrying if either subsystem is not ready yet.
        if (!FuncManager.isInitialized() || !Settings.isInitialized()) {
            return;
        }

        // Options are stored before the root view is built, because startReactApplication reads
        // them back from StoreSession.
        StoreSession.setLaunchOptions(getLaunchOptions());

        // The root view is created only once per session; later calls refresh the stored options
        // but reuse the existing view.
        if (StoreSession.getRootView() == null) {
            StoreSession.setRootView(new ReactRootView(this));
            StoreSession.getRootView().startReactApplication(StoreSession.getReactNativeHost().getReactInstanceManager(),
                    "touchpalRnStore", StoreSession.getLaunchOptions());
        }

        StoreMonitor.start();
        // Both specs are EXACTLY at the display size, so on a 1080x1920 display the root view is
        // measured at exactly 1080 by 1920 pixels.
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        StoreSession.getRootView().measure(
                View.MeasureSpec.makeMeasureSpec(width,
                        View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height,
                        View.MeasureSpec.EXACTLY));

        StoreSession.setServiceStarted(true);

        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // Any earlier receiver is dropped before a new one is registered, so screen-off is not
        // handled twice.
        if (mScreenReceiver != null) {
            unregisterReceiver(mScreenReceiver);
        }
        mScreenReceiver = new StoreStateReceiver();
        registerReceiver(mScreenReceiver, filter);

        // This persisted flag decides in onDestroy whether the React teardown runs.
        SettingsStore.putBoolean(this, SettingItems.StoreV4LoadSucceed, true);
    }

    final void doBackgroundInit() {
        // Timestamps t1 to t5 bracket four steps, and the logged differences give each step's
        // duration in milliseconds.
        long t1 = System.currentTimeMillis();
        if (!StoreSession.hasReactNativeHost()) {
            StoreSession.createReactNativeHost(getApplication());
        }

        long t2 = System.currentTimeMillis();
        // Native libraries are loaded before ReactBridge.staticInit, which relies on them.
        SoLoader.init(getApplicationContext(), false);

        long t3 = System.currentTimeMillis();
        ReactBridge.staticInit();

        long t4 = System.currentTimeMillis();
        // The result is discarded; the call is made so the instance manager is created here on the
        // background thread rather than later on the main thread.
        StoreSession.getReactNativeHost().getReactInstanceManager();
        long t5 = System.currentTimeMillis();

        AppLogger.log(TAG, String.format("doBackgroundInit time1: %sms, time2: %sms, time3: %sms, time4: %sms", t2 - t1, t3 - t2, t4 - t3, t5 - t4));
    }

    protected Bundle getLaunchOptions() {
        TraceUtils.beginSection("RN init getLaunchOptions");
        Bundle launchOptions = new Bundle();

        // One DNS environment value is fetched and used for both hostnames, so they stay
        // consistent.
        int dnsEnv = NetEnvironment.getDnsEnvironment(this, true);
        launchOptions.putString("hostname", NetEnvironment.getHostname(this, dnsEnv));
        launchOptions.putString("cdnHostname", NetEnvironment.getCdnHostname(this, dnsEnv));
        StoreSession.appendServerOptions(launchOptions);

        launchOptions.putString("countryCode", NetEnvironment.getCountryCode(this));
        launchOptions.putString("locale", getResources().getConfiguration().locale.toString());
        launchOptions.putString("channelCode", ConfigurationManager.getInstance(this).getChannelCode());
        launchOptions.putString("recommendChannelCode", ConfigurationManager.getInstance(this).getRecommendChannelCode());
        launchOptions.putString("mncNetwork", NetEnvironment.getMncNetwork(this));
        StoreSession.appendDeviceOptions(launchOptions);

        launchOptions.putString("appId", FuncManager.getInstance().getAppId());
        launchOptions.putInt("appVersion", Settings.getInstance().getIntSetting(107));
        // Passing a null version means any installed version counts.
        launchOptions.putBoolean("hasGooglePlay", isInstalled("com.android.vending", null));
        launchOptions.putBoolean("isInternationalVersion", isInternationalVersion());
        launchOptions.putString("skinVersion", getString(R.string.SKIN_PACK_EXPECTED_VERSION));
        launchOptions.putString("fontVersion", getString(R.string.SKIN_FONT_PACK_EXPECTED_VERSION));
        launchOptions.putString("emojiVersion", getString(R.string.EMOJI_STORE_TARGET_VERSION));
        launchOptions.putString("stickerVersion", getString(R.string.SKIN_STICKER_PACK_EXPECTED_VERSION));

        TraceUtils.beginSection("RN getInstalledPackage");
        launchOptions.putString("installedPackages", getInstalledPackage());
        TraceUtils.endSection();

        TraceUtils.beginSection("RN getEnabledPackage");
        launchOptions.putString("enabledPackages", getEnabledPackage());
        TraceUtils.endSection();

        TraceUtils.beginSection("RN getIncompatibleSkinList");
        launchOptions.putString("incompatibleSkinList", getIncompatibleSkinList());
        TraceUtils.endSection();

        launchOptions.putBoolean("isOnline", AuthTokenManager.getInstance().isOnline());
        // showDeals is true only if both the local setting and the remote configuration are true;
        // the configuration defaults to true when absent.
        launchOptions.putBoolean("showDeals", Settings.getInstance().getBoolSetting(444)
                && ConfigurationManager.getInstance(this).getBoolean(
                ConfigurationType.SHOP_TAB_DEALS.toString(), Boolean.valueOf(true)));

        // The key is added only for a non-empty URI, so its absence tells the JS side there is no
        // start URI.
        if (!TextUtils.isEmpty(StoreSession.getStartUpUri())) {
            launchOptions.putString("startUpUri", StoreSession.getStartUpUri());
        }

        AppLogger.logBundle(TAG, launchOptions);
        // This closes the outer section opened at the start of the method; each nested section is
        // closed right after its own step.
        TraceUtils.endSection();
        return launchOptions;
    }

    private boolean isInternationalVersion() {
        return ConfigurationManager.getInstance(this).getBooleanValue(ConfigurationType.ENABLE_INTERNATIONAL_STORE_V4, true);
    }

    /**
     * A missing package, or any other exception, gives false. A null or empty versionName gives
     * true for any installed package. Otherwise the versionCode as text must equal the argument
     * exactly; for example, code 42 matches only "42".
     */
    public boolean isInstalled(String pkgName, String versionName) {
        PackageManager pm = getApplicationContext().getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(pkgName, 0);
            if (info != null) {
                if (TextUtils.isEmpty(versionName)) {
                    return true;
                } else {
                    String infoVersionName = String.valueOf(info.versionCode);
                    return infoVersionName.equals(versionName);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
        } catch (Exception ignored) {}
        return false;
    }

    private String getInstalledPackage() {
        return new JSONObject().toString();
    }

    private String getEnabledPackage() {
        return new JSONObject().toString();
    }

    public String getIncompatibleSkinList() {
        JSONArray result = new JSONArray();
        try {
            // An exception stops the loop and returns the names collected so far, at minimum "[]".
            for (AttachedPackageInfo skin : FuncManager.getInstance().getSkinManager().getInvalidSkins()) {
                result.put(skin.getPackageName());
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return result.toString();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The superclass result is returned unchanged, whatever branch runs below.
        int result = super.onStartCommand(intent, flags, startId);

        // A null intent, or one whose start type matches no branch (such as the screen-on start),
        // leaves the service running without further action.
        if (intent != null) {
            String startType = intent.getStringExtra(StoreStateReceiver.START_TYPE_KEY);

            AppLogger.log(TAG, "onStartCommand: " + startType);
            if (TextUtils.equals(startType, StoreStateReceiver.START_TYPE_SCREEN_OFF)
                    || TextUtils.equals(startType, StoreStateReceiver.START_TYPE_STOP)) {
                // Screen-off and stop requests are ignored while the store is displaying.
                if (!StoreSession.isDisplaying()) {
                    AppLogger.log(TAG, "onStartCommand: stopSelf");
                    stopSelf();
                }
            } else if (TextUtils.equals(startType, StoreStateReceiver.START_TYPE_RESTART)) {
                // A restart starts the store only when the session is not already started, so a
                // duplicate restart is a no-op.
                if (!StoreSession.isServiceStarted()) {
                    AppLogger.log(TAG, "onStartCommand: startStoreApp");
                    startStoreApp();
                }
            } else if (TextUtils.equals(startType, StoreStateReceiver.START_TYPE_KILL)) {
                AppLogger.log(TAG, "onStartCommand: killStoreService");
                stopSelf();
                // Exits the whole process right after the stop request.
                System.exit(0);
            }
        }

        return result;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppLogger.log(TAG, "onDestroy");

        // React teardown runs only if doForegroundInit once completed and set the flag.
        if (SettingsStore.getBoolean(this, SettingItems.StoreV4LoadSucceed)) {

            if (StoreSession.hasReactNativeHost() && StoreSession.getReactNativeHost().hasInstance()) {
                StoreSession.getReactNativeHost().getReactInstanceManager().onHostDestroy();
                StoreSession.getReactNativeHost().getReactInstanceManager().destroy();
            }

            AppLogger.log(TAG, "onDestroy: unmountReactApplication");
            if (StoreSession.hasReactNativeHost() && StoreSession.getRootView() != null) {
                StoreSession.getRootView().unmountReactApplication();
            }

            StoreMonitor.stop();
            StoreSession.setServiceStarted(false);
            StoreSession.reset();

            if (mScreenReceiver != null) {
                unregisterReceiver(mScreenReceiver);
            }
        }
        if (mBgHandler != null) {
            mBgHandler.removeCallbacksAndMessages(null);
        }
        if (mMainHandler != null) {
            mMainHandler.removeCallbacksAndMessages(null);
        }
        if (mBgThread != null) {
            // Quitting the looper ends the background HandlerThread.
            mBgThread.getLooper().quit();
        }

        if (mInitialized) {
            FuncManager.release();
        }

        mServiceDestroyed = true;
    }
}
