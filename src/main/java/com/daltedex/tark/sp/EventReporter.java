package com.daltedex.tark.sp;

import android.content.Context;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.usage.UsageCollector;
import com.daltedex.tark.sp.config.ChargeBoostSettings;

/** Records the lock screen's events and answers whether it may show. */
public class EventReporter {
    static final String PATH = "/COMMERCIAL/LOCK_SCREEN/";
    static final String KEY_SKIP = "SKIP";

    private static EventReporter sInstance;
    private Context context;

    public static synchronized EventReporter getInstance() {
        if (sInstance == null) {
            sInstance = new EventReporter();
        }
        return sInstance;
    }

    /** Why a launch was skipped. */
    public static void recordSkip(String reason) {
        getInstance().record(KEY_SKIP, reason);
    }

    public void prepare(Context context) {
        this.context = context.getApplicationContext();
    }

    public void record(String key, Object value) {
        Context target = context != null ? context : TPApplication.getAppContext();
        UsageCollector.getInstance(target).record(key, value, PATH);
    }

    public boolean isEnabled(Context context) {
        return ChargeBoostSettings.getInstance().isEnabled();
    }

    /** The lock page shows while charging only. */
    public boolean isChargeRequired() {
        return true;
    }

    public void onUserPresent(Context context) {
        prepare(context);
        record("USER_PRESENT", true);
    }
}
