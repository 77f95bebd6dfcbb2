package com.daltedex.kbapp;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.daltedex.smartdialer.commercial.helper.GDViewHelper;
import com.daltedex.smartinput5.usage.UsageCollector;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSource;

import java.util.List;
import java.util.Map;

/**
 * The app's event hooks: usage records with their values, and the after-call card shown when a
 * call ends.
 */
public class AppEventTracker {
    /** The ad space of the after-call card. */
    public static final int GD_AD_SPACE = 570;
    static final String OTS_TYPE_HANGUP = "hangup";

    private static AppEventTracker sInstance;

    public static synchronized AppEventTracker getInstance() {
        if (sInstance == null) {
            sInstance = new AppEventTracker();
        }
        return sInstance;
    }

    public void recordUsage(Context context, String key, Map<String, Object> values, String path) {
        UsageCollector.getInstance(context).record(key, values, path);
    }

    /**
     * A call from source ended after duration ms: loads an ad for the after-call space and then
     * shows the card over other apps, with the ad if one came and without it otherwise.
     */
    public void handleGd(final Context context, final String source, final long duration) {
        AdManager manager = AdManager.getInstance();
        if (manager.findAdsSource(GD_AD_SPACE) == null) {
            manager.createNativeAdsSource(GD_AD_SPACE, 1);
        }
        manager.requestAd(context, GD_AD_SPACE, new AdsSource.LoadAdsCallBack() {
            @Override
            public void onFinished() {
                List<NativeAds> ads = AdManager.getInstance().fetchNativeAd(context, GD_AD_SPACE);
                showCard(context, ads == null || ads.isEmpty() ? null : ads.get(0), source, duration);
            }

            @Override
            public void onFailed() {
                showCard(context, null, source, duration);
            }
        });
    }

    void showCard(Context context, NativeAds ads, String source, long duration) {
        final GDViewHelper helper = new GDViewHelper(context);
        final View card = helper.getView(ads, source, OTS_TYPE_HANGUP, duration);
        final WindowManager windowManager =
                (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        helper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                windowManager.removeView(card);
                helper.destroyCurrentAd();
            }
        });
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.CENTER;
        windowManager.addView(card, params);
    }
}
