package com.daltedex;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.daltedex.abtest.ABTestInitializer;
import com.daltedex.smartinput5.engine.Settings;
import com.daltedex.smartinput5.provider.ProviderHelper;
import com.daltedex.smartinput5.usage.UsageCollector;
import com.daltedex.tark.ads.AdHost;
import com.daltedex.tark.syswrapper.MarketWrapper;
import com.daltedex.tark.syswrapper.SysWrapper;
import com.daltedex.lsextdrink.LsExtDrink;
import com.daltedex.lsextdrink.record.UsageDrinkRecord;
import com.eldedor.android.mediation.sdk.AdManager;

import java.util.Timer;
import java.util.TimerTask;

public class TPApplication extends Application {
    private static final String TAG = "TPApplication";

    private static Context sAppCtx;

    /**
     * Each pause starts a 3000 ms timer running AppBackgroundTask. A resume within that window
     * cancels it, so switching between activities does not fire the task.
     */
    static class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        private final long inactivityDelayMillis = 3000;
        private Timer inactivityTimer;
        private TimerTask pauseTimerTask;

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (pauseTimerTask != null) {
                pauseTimerTask.cancel();
            }
            if (inactivityTimer != null) {
                inactivityTimer.cancel();
            }
            // Any activity's resume marks the app visible.
            sActivityVisible = true;
        }


        @Override
        public void onActivityPaused(Activity activity) {
            // Stays false from one pause until the next resume, which includes the gap while
            // switching activities inside the app.
            sActivityVisible = false;

            inactivityTimer = new Timer();
            pauseTimerTask = new AppBackgroundTask(this);

            inactivityTimer.schedule(pauseTimerTask, inactivityDelayMillis);
        }

        @Override
        public void onActivityStopped(Activity activity) {

            // Stops that happen before Settings is initialized are not recorded.
            if (Settings.isInitialized()){
                UsageCollector.getInstance(sAppCtx).record("APP_STATE/ON_ACTIVITY_STOP", activity.getLocalClassName(), "/STATISTIC/");

            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }

    /**
     * Volatile so that main-thread writes are seen by readers on other threads.
     */
    static volatile boolean sActivityVisible;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "create Application");
        // Runs before sAppCtx is set. getAppContext returns null until onCreate passes the
        // assignment below.
        initWrapper();
        sAppCtx = this;
        ProviderHelper.initialize(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
        ABTestInitializer.initialize(this);
        AdHost adHost = new AdHost(this);
        AdManager.getInstance().initialize(this, adHost, adHost, adHost);
        LsExtDrink.getInstance().init(this, new UsageDrinkRecord(this));
    }

    private void initWrapper() {
        SysWrapper.initialize(this, false);
        MarketWrapper.initialize(this, "com.android.vending");
    }

    public static Context getAppContext() {
        return sAppCtx;
    }

    /**
     * Returns 0 if the package lookup fails. Requires onCreate to have set sAppCtx first.
     */
    public static int getCurVersionCode() {
        int curVer = 0;
        try {
            PackageInfo packageInfo = sAppCtx.getPackageManager().getPackageInfo(
                    sAppCtx.getPackageName(), 0);
            curVer = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return curVer;
    }

    public static boolean isApplicationInForeground() {
        return sActivityVisible;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
        // load when onCreate runs.
        MultiDex.install(this);
    }
}
