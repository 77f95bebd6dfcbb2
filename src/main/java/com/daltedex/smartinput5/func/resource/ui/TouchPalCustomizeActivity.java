package com.daltedex.smartinput5.func.resource.ui;

import android.app.Activity;
import android.os.SystemClock;

import com.daltedex.smartinput5.func.resource.TouchPalResources;
import com.daltedex.smartinput5.usage.UserDataCollect;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's own screens: texts from the app's resources, and a record of how long each
 * visit lasted (from resume to pause) with the extras the screen added during the visit.
 */
public class TouchPalCustomizeActivity extends Activity {
    private static final String DURATION_PATH = "/UI/";
    private static final String DURATION_KEY = "DURATION";

    private final Map<String, Object> durationExtras = new HashMap<String, Object>();
    private long resumeTime;

    @Override
    protected void onResume() {
        super.onResume();
        resumeTime = SystemClock.elapsedRealtime();
    }

    @Override
    protected void onPause() {
        Map<String, Object> params = new HashMap<String, Object>(durationExtras);
        params.put(DURATION_KEY, SystemClock.elapsedRealtime() - resumeTime);
        UserDataCollect.getInstance(this).setItem(getClass().getSimpleName() + "/" + DURATION_KEY,
                params, DURATION_PATH);
        durationExtras.clear();
        super.onPause();
    }

    /** Adds values to the record of the current visit. */
    protected void addDurationExtra(Map<String, Object> extras) {
        durationExtras.putAll(extras);
    }

    public String getResString(int id) {
        return TouchPalResources.getString(this, id);
    }

    public String getResString(int id, Object... args) {
        return TouchPalResources.getFormattedString(this, id, args);
    }
}
