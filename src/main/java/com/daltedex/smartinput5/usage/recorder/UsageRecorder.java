package com.daltedex.smartinput5.usage.recorder;

import android.content.Context;

import com.daltedex.smartinput5.usage.UsageCollector;

/**
 * Records one usage event in the app's usage store and tells the caller once it is kept, so a
 * caller about to end its process records first.
 */
public class UsageRecorder {
    /** Told once the event is kept. */
    public interface RecordCallback {
        void onRecorded();
    }

    private static UsageRecorder sInstance;
    private final Context mContext;

    private UsageRecorder(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized UsageRecorder getInstance(Context context) {
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new UsageRecorder(context);
        }
        return sInstance;
    }

    /** The collector keeps each event locally at once, so every event is recorded immediately. */
    public void record(String key, Object value, String path, boolean immediately, RecordCallback callback) {
        UsageCollector.getInstance(mContext).record(key, value, path);
        if (callback != null) {
            callback.onRecorded();
        }
    }
}
