/*
 * Long-running service that watches screen, call and power events and starts SPActivity while
 * charging. Start requests carry a charge status, and STATUS_PLUGGED marks power as connected and
 * calls launchActivity, which launches only if canShowActivity passes and then moves ad
 * auto-caching to the current browser id. onCreate registers the phone listener and screen
 * receiver and starts caching, and onDestroy undoes each of these. Retries and screen-off starts
 * run as tasks on handler.
 */
package com.daltedex.tark.sp;

import android.Manifest;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.daltedex.tark.sp.config.ChargeBoostSettings;
import com.daltedex.tark.sp.util.LogUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.sdk.AdManager;

public class SPService extends Service {
    private static final String TAG = SPService.class.getSimpleName();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY restarts can deliver a null intent, so the extra is read only when an
        // intent exists; any status other than STATUS_PLUGGED, including the STATUS_UNKNOWN
        // default, launches nothing.
        if (LowPriorityUtil.isAllowed(this) && intent != null) {
            int status = intent.getIntExtra(EXTRA_CHARGE_STATUS, STATUS_UNKNOWN);
            if (status == STATUS_PLUGGED) {
                onPowerConnected(this);
            }
        }
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending retry and screen-off tasks so they cannot run after the service is gone.
        handler.removeCallbacksAndMessages(null);
        try {
            // The listener was registered only with READ_PHONE_STATE, so removal checks the same
            // permission.
            if (hasPhoneStatePermission()) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        try {
            unregisterReceiver(screenReceiver);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        AdManager.getInstance().stopAutoCache(ctaBrowserId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // The manager is kept even without the permission, because canShowActivity reads its call
        // state.
        telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        try {
            if (hasPhoneStatePermission()) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE); //phone call
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }


        LowPriorityUtil.isAllowed(this);
        registerScreenReceiver();
        // The browser id used for ad caching is remembered so launchActivity and onDestroy can
        // stop caching for it later.
        ctaBrowserId = TopAppUtil.getBrowserId();
        AdManager.getInstance().changeCTABrowser(ctaBrowserId, true);
        AdManager.getInstance().startAutoCache(ctaBrowserId);
    }

    @SuppressWarnings("deprecation")
    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(SPReceiver.ACTION_CUSTOM_POWER_CONNECTED);
        filter.addAction(SPReceiver.ACTION_CUSTOM_POWER_DISCONNECTED);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // SYSTEM_HIGH_PRIORITY is 1000, so this is 999; priority only orders delivery of ordered
        // broadcasts.
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY - 1);

        // A device without screen-on support is reported, but the receiver is still registered.
        if (!ScreenUtil.isScreenOnSupported(this)) {
            EventReporter.getInstance().record("SCREEN_ON_ERROR", true);
        }

        try {
            registerReceiver(screenReceiver, filter);

        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }

    private boolean hasPhoneStatePermission() {
        return PermissionChecker.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) == PermissionChecker.PERMISSION_GRANTED;
    }

    @Override
    public void unregisterReceiver(BroadcastReceiver receiver) {
        try {
            super.unregisterReceiver(receiver);
        } catch (Exception e) {
            LogUtil.log(TAG, "unregisterReceiver---->" + e.getMessage());
        }
    }

    public static void startIfAllowed(Context context, boolean force) {
        // force skips the EventReporter enabled check; start passes false.
        if (force || EventReporter.getInstance().isEnabled(context)) {
            Intent intent = new Intent(context, SPService.class);
            try {
                context.startService(intent);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
    }

    public static void start(Context context) {
        SPService.startIfAllowed(context, false);
    }

    public static void startWithChargeStatus(Context context, int status) {
        if (EventReporter.getInstance().isEnabled(context)) {
            Intent intent = new Intent(context, SPService.class);
            // onStartCommand reads this extra, and only STATUS_PLUGGED triggers a launch.
            intent.putExtra(EXTRA_CHARGE_STATUS, status);
            try {
                context.startService(intent);
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }

        }
    }

    public static void stop(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, SPService.class);
        try {
            context.stopService(intent);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

    }



    static final String EXTRA_CHARGE_STATUS = "key_charge_status";

    public static final int STATUS_PLUGGED = 0;
    public static final int STATUS_UNPLUGGED = 1;
    public static final int STATUS_UNKNOWN = -1;

    private static final String EVENT_POWER_CONNECT = "POWER_CONNECT";
    static final String EVENT_SCREEN_OFF = "SCREEN_OFF";

    /**
     * Static and volatile, read by isPowerConnected; onPowerConnected sets it true.
     */
    public static volatile boolean powerConnected = false;

    static final int MAX_ATTEMPTS = 10;
    /**
     * 1000 * 15 = 15 000 ms.
     */
    static final long DELAY_MILLIS = 1000 * 15L;


    private TelephonyManager telephonyManager;
    /**
     * Read by canShowActivity alongside the telephony call state.
     */
    volatile boolean phoneCallActive = false;
    Handler handler = new Handler();
    private LocalBinder binder = new LocalBinder();
    Runnable delayedStartTask = new ScreenOffTask(this);

    private BroadcastReceiver screenReceiver = new ScreenReceiver(this);
    private PhoneStateListener phoneStateListener = new PhoneStateHandler(this);
    /**
     * Reset to 0 by scheduleRetry each time a retry cycle starts.
     */
    int retryCount = 0;
    long lastAttemptTime = 0L;
    Runnable retryTask = new RetryTask(this);
    private int ctaBrowserId;

    private static class LocalBinder extends Binder {
    }

    private void onPowerConnected(Context context) {
        powerConnected = true;
        launchActivity(context, EVENT_POWER_CONNECT);
    }

    final void scheduleRetry() {
        // A retry cycle starts only if the activity could be shown now; the pending retryTask is
        // removed first so this call does not add a second queued copy.
        if (canShowActivity()) {
            retryCount = 0;
            handler.removeCallbacks(retryTask);
            handler.post(retryTask);
        }
    }



    void launchActivity(Context context, String launchFrom) {
        // closing is cleared before the checks, even when canShowActivity then refuses.
        SPActivity.closing = false;
        if (canShowActivity()) {
            // Uses the service itself as context, not the context argument.
            SPActivity.launchFirst(this, true);
            int browserId = TopAppUtil.getBrowserId();
            // changeCTABrowser is called on every launch, but auto-caching moves only when the
            // browser id differs from the remembered one.
            AdManager.getInstance().changeCTABrowser(browserId, true);
            if (browserId != ctaBrowserId) {
                AdManager.getInstance().stopAutoCache(ctaBrowserId);
                AdManager.getInstance().startAutoCache(browserId);
                ctaBrowserId = browserId;
            }
            EventReporter.getInstance().record("START_ACTIVITY", launchFrom);
        }
    }

    private boolean canShowActivity() {
        // Checks run in order and stop at the first failure, so one call records at most one skip
        // reason; being unplugged during a call records only POWER_NOT_CONNECT.
        boolean canShow = false;
        if (!isPowerConnected()) {
            EventReporter.recordSkip("POWER_NOT_CONNECT");
        } else if (telephonyManager.getCallState() != TelephonyManager.CALL_STATE_IDLE || phoneCallActive) {
            EventReporter.recordSkip("ON_PHONE_CALL");
        } else if (!LowPriorityUtil.isAllowed(this)) {
            EventReporter.recordSkip("LOW_PRIORITY_2");
        } else if (!EventReporter.getInstance().isEnabled(this)) {
            EventReporter.recordSkip("OFF");
        } else if (ChargeBoostSettings.getInstance().isSilentMode()) {
            EventReporter.recordSkip("SILENT_MODE");
        } else {
            canShow = true;
        }
        return canShow;
    }

    private boolean isPowerConnected() {
        // When EventReporter says charging is not required, power always counts as connected.
        return EventReporter.getInstance().isChargeRequired() ? powerConnected : true;
    }
}
