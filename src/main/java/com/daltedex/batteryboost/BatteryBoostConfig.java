package com.daltedex.batteryboost;

import android.content.Context;
import android.os.PowerManager;

import com.daltedex.TPApplication;

public class BatteryBoostConfig {
    private static BatteryBoostConfig sInstance;

    public static synchronized BatteryBoostConfig getInstance() {
        if (sInstance == null) {
            sInstance = new BatteryBoostConfig();
        }
        return sInstance;
    }

    /** The phone's battery saver is on. */
    public boolean isPowerSaving() {
        PowerManager power = (PowerManager) TPApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
        return power != null && power.isPowerSaveMode();
    }
}
