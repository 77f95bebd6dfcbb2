package com.daltedex.tool.perf;

import android.os.SystemClock;

import java.util.EnumMap;
import java.util.Map;

/** Measures how long the keyboard's actions take, for the current case. */
public class PerfDataManager {
    private static PerfDataManager sInstance;
    private final Map<PerfActionType, Long> starts = new EnumMap<PerfActionType, Long>(PerfActionType.class);
    private final Map<PerfActionType, Long> durations = new EnumMap<PerfActionType, Long>(PerfActionType.class);
    private PerfDataConfig.PerfDataCase currentCase;

    public static synchronized PerfDataManager getInstance() {
        if (sInstance == null) {
            sInstance = new PerfDataManager();
        }
        return sInstance;
    }

    /** A user action starts: measurements of the last case end. */
    public void onUserAction() {
        starts.clear();
        currentCase = null;
    }

    public void setCase(PerfDataConfig.PerfDataCase perfCase) {
        currentCase = perfCase;
    }

    /** The action starts. */
    public void startAction(PerfActionType type) {
        starts.put(type, SystemClock.elapsedRealtime());
    }

    /** The action ends: its duration is kept. */
    public void endAction(PerfActionType type) {
        Long start = starts.remove(type);
        if (start != null) {
            durations.put(type, SystemClock.elapsedRealtime() - start);
        }
    }

    public Long getDuration(PerfActionType type) {
        return durations.get(type);
    }
}
