/*
 * Builds the view shown after a call, which pairs a call-duration readout with a native ad and
 * sends the close button, an ad click and an ad close to one dismiss callback. getView inflates
 * one of two layouts, depending on whether the ad is banner-style, then binds the ad and its
 * listeners, starts a progress animation and records the show time used to measure time-to-click.
 * The helper keeps the latest root view, ad view and ad in fields, so destroyCurrentAd only
 * releases what the most recent getView call bound. setOnClickListener must be called before a
 * dismissal for that dismissal to reach anyone.
 */
package com.daltedex.smartdialer.commercial.helper;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltedex.kbapp.AppEventTracker;
import com.daltedex.smartinput5.func.ActivityHooks;
import com.daltedex.smartinput5.func.nativeads.NativeAdValidator;
import com.daltedex.smartinput5.usage.UsageStats;
import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.core.AdTemplate;
import com.eldedor.android.mediation.core.AdView;
import com.eldedor.android.mediation.core.IAdTemplate;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.core.BannerNativeAds;

import java.util.HashMap;
import java.util.Locale;

public class GDViewHelper {

    private IAdTemplate mAdTemplate;
    private View mRootView;
    Context mContext;
    private ImageView mAdProgressView;
    private AdView mAdView;
    private TextView mDurationText;
    /**
     * Elapsed-realtime of the last getView call; zero until getView runs.
     */
    long mShownTimeStamp = 0;
    private NativeAds mNativeAds;

    /**
     * Gets onClick(null) for every dismissal; while it is null, dismissals do nothing.
     */
    private View.OnClickListener mOnClickListener;

    public GDViewHelper(Context context) {
        // The application context is kept so the helper does not hold onto an activity.
        mContext = context.getApplicationContext();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public View getView(final NativeAds nativeAds, final String app, final String otsType, long duration) {
        View v = null;

        // Banner-style ads get the compact card layout; anything else, including a null ad, gets
        // the activity layout.
        boolean isActivityStyle = !(nativeAds instanceof BannerNativeAds);

        if (isActivityStyle) {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_gd_activity_v3, null);
            mAdTemplate = AdTemplate.dialog_style_large_v2;
        } else {
            mRootView = LayoutInflater.from(mContext).inflate(R.layout.layout_gd_dialog_ad_cardv3, null);
            mAdTemplate = AdTemplate.full_v5;
        }

        mRootView.findViewById(R.id.view_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UsageStats.getInstance(mContext).record("IME_DIALER_LITE/HANGUP_DIALOG_CLICK_NO_THANKS", true, "/UI/");
                performDismissListener();
            }
        });

        mAdView = (AdView) mRootView.findViewById(R.id.adView);
        mAdProgressView = (ImageView) mRootView.findViewById(R.id.ad_view_bg_progress);
        mDurationText = (TextView) mRootView.findViewById(R.id.text_call_duration_value);


        mNativeAds = nativeAds;

        // The duration is set before the ad check, so it shows even when no ad is bound.
        mDurationText.setText(getDurationString(duration));

        // A null or invalid ad leaves the ad view empty and registers no ad listeners, so then
        // only the close button dismisses.
        if (nativeAds != null) {
            if (NativeAdValidator.isValid(nativeAds)) {
                mAdView.setAd(nativeAds, mAdTemplate);

                nativeAds.setOnAdsClickListener(new Ads.OnAdsClickListener() {

                    @Override
                    public void onAdsClick() {
                        HashMap<String, Object> map = new HashMap<>();
                        map.put("app", app);
                        map.put("ots_type", otsType);
                        if (nativeAds != null) {
                            map.put("type", nativeAds.getAdsType());
                        }
                        // Time from show to click: shown at 10000 ms and clicked at 13500 ms gives
                        // 3500.
                        map.put("time", SystemClock.elapsedRealtime() - mShownTimeStamp);
                        AppEventTracker.getInstance().recordUsage(ActivityHooks.getContext(), UsageStats.GD_AD_CLICK, map, "/COMMERCIAL/");

                        performDismissListener();
                    }
                });

                nativeAds.setOnAdsCloseListener(new Ads.OnAdsCloseListener() {
                    @Override
                    public void onAdsClose() {
                        performDismissListener();
                    }
                });
            }
        }

        // Stamped after the ad and its listeners are bound, just before the view is returned.
        mShownTimeStamp = SystemClock.elapsedRealtime();

        v = mRootView;

        if (v.getParent() != null) {
            ((ViewGroup) v.getParent()).removeView(v);
        }

        if (mAdProgressView != null) {
            mAdProgressView.setImageResource(R.drawable.gdgg_view_progress_anim);
            // The cast expects the drawable resource to be an animation list, and start() is
            // needed because an AnimationDrawable does not run by itself.
            final AnimationDrawable progressAnimator = (AnimationDrawable) mAdProgressView.getDrawable();
            progressAnimator.start();
        }

        return v;
    }

    private String getDurationString(long millis) {
        // One second is added after truncation, so 0 ms shows 00:00:01 and 61500 ms becomes 62 s,
        // shown as 00:01:02; hours are not capped, so they can take more than two digits.
        int seconds = (int) (millis / 1000) + 1;
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    final void performDismissListener() {
        if (mOnClickListener != null) {
            // A null view is passed because the dismissal may come from the ad rather than from a
            // view.
            mOnClickListener.onClick(null);
        }
    }

    public void destroyCurrentAd() {
        // Releases the ad, then clears the ad view using the same template it was bound with.
        if (mNativeAds != null) {
            mNativeAds.destroy();
        }

        if (mAdView != null) {
            mAdView.setAd(null, mAdTemplate);
        }
    }
}
