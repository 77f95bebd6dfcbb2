package com.garsalix.sdk.mobileads.report;

import android.net.Uri;
import android.text.TextUtils;

import com.garsalix.sdk.mobileads.model.bean.Ad;
import com.garsalix.sdk.mobileads.utils.LoggerUtils;
import com.garsalix.sdk.mobileads.utils.TrackingUtils;

/**
 * Sends ad events to the report server, one GET per event with the event code: 13 view duration,
 * 900 play error. The server's address is the system property {@link #REPORT_URL_PROPERTY}; with
 * none set, events are only logged.
 */
public class AdReporter {

    private static final String TAG = "AdReporter";
    public static final String REPORT_URL_PROPERTY = "garsalix.report.url";

    public static final String EVENT_VIEW_DURATION = "13";
    public static final String EVENT_PLAY_ERROR = "900";

    private static final AdReporter sInstance = new AdReporter();

    public static AdReporter getInstance() {
        return sInstance;
    }

    /** exposure is 1 when the view was exposed, 2 when not; duration in milliseconds. */
    public void reportViewDuration(Ad ad, int exposure, long duration) {
        report(ad, EVENT_VIEW_DURATION, "exposure", String.valueOf(exposure),
                "duration", String.valueOf(duration));
    }

    public void reportPlayError(Ad ad, String errorCode) {
        report(ad, EVENT_PLAY_ERROR, "code", errorCode);
    }

    private void report(Ad ad, String event, String... params) {
        String base = System.getProperty(REPORT_URL_PROPERTY);
        if (ad == null || TextUtils.isEmpty(base)) {
            LoggerUtils.d(TAG, "not reported: event " + event);
            return;
        }
        Uri.Builder builder = Uri.parse(base).buildUpon()
                .appendQueryParameter("ad_id", ad.adId)
                .appendQueryParameter("event", event);
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.appendQueryParameter(params[i], params[i + 1]);
        }
        TrackingUtils.track(builder.build().toString(), null);
    }
}
