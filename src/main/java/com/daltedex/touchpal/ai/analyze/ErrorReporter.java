package com.daltedex.touchpal.ai.analyze;

import android.util.Log;

/** Reports the assistant's caught failures: logged, and recorded with its events. */
public class ErrorReporter {
    private static final String TAG = "AiError";

    public static void report(Throwable throwable) {
        Log.e(TAG, "assistant error", throwable);
        AnalyticsReporter.recordEventWithParam("ai_error", "error", String.valueOf(throwable));
    }
}
