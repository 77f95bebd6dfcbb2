package com.daltedex.tark.sp.ui;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.daltedex.batteryboost.ui.LSSlideView;
import com.eldedor.android.mediation.core.AdTemplate;
import com.eldedor.android.mediation.core.AdView;
import com.eldedor.android.mediation.core.NativeAds;

/** The lock screen's ad area: one native ad in the given container. */
public class LSAdManager {
    public static class AdStatus {
        boolean showing;

        public boolean isShowing() {
            return showing;
        }
    }

    private final Context context;
    private final LinearLayout container;
    private final AdView adView;
    private final AdStatus status = new AdStatus();
    private NativeAds nativeAds;

    public LSAdManager(Context context, LinearLayout container) {
        this.context = context;
        this.container = container;
        adView = new AdView(context);
        container.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
    }

    /** The ad's height at the screen's width; 0 without an ad. */
    public int getAdHeight() {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        adView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return adView.getMeasuredHeight();
    }

    public View getAdView() {
        return container;
    }

    /** Shows the ad in place of the one before; an expired or missing ad is not shown. */
    public boolean showNativeAds(NativeAds ads) {
        if (ads == null || ads.isExpired()) {
            return false;
        }
        clear();
        nativeAds = ads;
        adView.setAd(ads, AdTemplate.full_v5);
        status.showing = true;
        return true;
    }

    public void refreshAdView() {
        container.setVisibility(status.showing ? View.VISIBLE : View.INVISIBLE);
        container.requestLayout();
    }

    /** A finger on the screen lights the slide hint; lifted, the hint dims again while an ad shows. */
    public void handleTouchEvent(MotionEvent event, LSSlideView slideView) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            slideView.show();
        } else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && status.showing) {
            slideView.hide();
        }
    }

    public NativeAds getNativeAds() {
        return nativeAds;
    }

    public AdStatus getAdStatus() {
        return status;
    }

    /** An ad that expired while the page was away is dropped. */
    public void resume() {
        if (nativeAds != null && nativeAds.isExpired()) {
            clear();
            refreshAdView();
        }
    }

    public void handleIntent(Intent intent) {
        resume();
    }

    public void release() {
        clear();
    }

    private void clear() {
        adView.setAd(null, AdTemplate.full_v5);
        if (nativeAds != null) {
            nativeAds.destroy();
            nativeAds = null;
        }
        status.showing = false;
    }
}
