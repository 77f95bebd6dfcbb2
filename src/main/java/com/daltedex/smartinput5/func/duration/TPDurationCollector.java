package com.daltedex.smartinput5.func.duration;

import android.content.Context;
import android.os.SystemClock;

import com.daltedex.smartinput5.usage.UserDataCollect;

import java.util.HashMap;
import java.util.Map;

/** Measures how long the user stays in a place (a panel, a tab): begin starts it, end records it. */
public class TPDurationCollector {
    private static final String PATH = "/DURATION/";
    private static TPDurationCollector sInstance;
    private final Context context;
    private final Map<String, Long> begins = new HashMap<String, Long>();

    private TPDurationCollector(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized TPDurationCollector getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new TPDurationCollector(context);
        }
        return sInstance;
    }

    public synchronized void begin(String key) {
        begins.put(key, SystemClock.elapsedRealtime());
    }

    /** Records the time since begin(key) in milliseconds; a key that was not begun records nothing. */
    public synchronized void end(String key) {
        Long begin = begins.remove(key);
        if (begin != null) {
            UserDataCollect.getInstance(context).setItem(key, SystemClock.elapsedRealtime() - begin, PATH);
        }
    }
}
