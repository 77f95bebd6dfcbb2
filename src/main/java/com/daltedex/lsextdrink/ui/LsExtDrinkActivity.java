/*
 * Shows a full-screen drink-water progress screen whose wave animation reflects today's drink
 * count, then swaps it for a landing ad view. Callers open it through start() with a count and a
 * lock-screen flag, and an ACTION_FINISH broadcast closes it from outside. Either the wave ending
 * or a first back press calls showLandingAd, and the animEnded and landingStarted flags keep those
 * two paths from showing it twice. landingShown, set when the ad view's entry finishes, decides
 * whether later back presses and close clicks may leave. Ad events are passed to the LsExtDrink
 * singleton, and onStop records a show event.
 */
package com.daltedex.lsextdrink.ui;

import android.animation.Animator;
import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch.ux.animate_landing_ad.Client;
import com.ch.ux.animate_landing_ad.api.ILandingAdView;
import com.ch.ux.animate_landing_ad.api.LandingAdListener;
import com.daltedex.lsextdrink.LsExtDrink;
import com.daltedex.lsextdrink.LsExtDrinkHelper;
import com.daltedex.lsextdrink.R;
import com.daltedex.lsextdrink.record.IDrinkRecord;
import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;

import java.util.HashMap;
import java.util.Map;

public class LsExtDrinkActivity extends Activity {
    public static final String EXTRA_TOP_ON_LS = "top_on_ls";
    public static final String EXTRA_DRINK_TIMES = "drink_times";
    public static final String ACTION_FINISH = "com.daltedex.lsextdrink.ui.ACTION_FINISH";
    private boolean topOnLs;
    private int drinkTimes;
    /**
     * Set only when the wave animator is cancelled; onStop turns it into an exit_reason attribute.
     */
    boolean animInterrupted;
    private ViewGroup rootView;
    private ILandingAdView landingAdView;
    private RelativeLayout landingContainer;
    private DripMaskView dripMaskView;
    private NativeAds nativeAds;
    boolean animEnded;
    boolean landingStarted;
    /**
     * Stays false until the ad view reports onEntryFinished; until then back presses and close
     * clicks do nothing.
     */
    boolean landingShown;

    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ACTION_FINISH.equals(intent.getAction()) && !isFinishing()) {
                finish();
            }
        }
    };

    /**
     * Opens this screen with the given count and lock-screen choice stored as extras.
     */
    public static void start(@NonNull Context context, int drinkTimes, boolean topOnLs) {
        Intent intent = new Intent(context, LsExtDrinkActivity.class);
        intent.putExtra(EXTRA_TOP_ON_LS, topOnLs);
        intent.putExtra(EXTRA_DRINK_TIMES, drinkTimes);
        // An Application context has no task of its own to start into, so the activity needs
        // FLAG_ACTIVITY_NEW_TASK there.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Zero transition on entry, matching the zero transition set in finish().
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        IntentFilter finishFilter = new IntentFilter(ACTION_FINISH);
        registerReceiver(finishReceiver, finishFilter);
        // -1 marks a missing extra, and the count then comes from the singleton's daily total, so
        // a plain launch still shows a number.
        drinkTimes = getIntent().getIntExtra(EXTRA_DRINK_TIMES, -1);
        if (drinkTimes == -1) {
            drinkTimes = LsExtDrink.getInstance().getTodayCount();
        }
        // A count of zero or less closes the screen.
        if (drinkTimes <= 0) {
            finish();
        }
        // Defaults to true, so the lock-screen window flags apply unless the caller passes false.
        topOnLs = getIntent().getBooleanExtra(EXTRA_TOP_ON_LS, true);
        if (topOnLs) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        setContentView(R.layout.activity_drink);
        rootView = (ViewGroup) findViewById(R.id.root);
        TextView tvDrinkCount = (TextView) findViewById(R.id.drink_count);
        dripMaskView = (DripMaskView) findViewById(R.id.drip_mask);
        TextView tvDrinkTips = (TextView) findViewById(R.id.drink_tip);
        landingContainer = (RelativeLayout) findViewById(R.id.landingContainer);

        tvDrinkTips.setText(getTipForTimes(this.drinkTimes));
        dripMaskView.setWaveAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // skip if the landing ad was already started from onBackPressed, or if the wave
                // ends (or is cancelled as its view is detached) after the screen was destroyed
                if (!animEnded && !landingStarted && !isDestroyed()) {
                    animEnded = true;
                    showLandingAd();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // A cancelled wave is only noted here; onAnimationEnd decides whether the landing
                // ad appears.
                animInterrupted = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        // Shows the count over a fixed 8, e.g. a count of 3 gives "3/8".
        tvDrinkCount.setText(String.format("%s/8", this.drinkTimes));
        // The wave count is set last, after the listener is attached, so its end is always
        // observed.
        dripMaskView.setWaveCount(this.drinkTimes);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // No record is written when no recorder is set; this runs on every stop, so each stop
        // writes another record.
        IDrinkRecord recorder = LsExtDrink.getInstance().getRecord();
        if (recorder != null) {
            Map<String, Object> attr = new HashMap<>();
            // network_connected is always added, while area and exit_reason are added only when
            // their condition holds.
            attr.put("network_connected", LsExtDrinkHelper.isNetworkConnected(this));
            if (topOnLs) {
                attr.put("area", "lock_screen");
            }
            if (animInterrupted) {
                attr.put("exit_reason", "animation_interrupted");
            }
            recorder.record("DKWATER_DRINK_SHOW", attr);
        }
    }

    @Override
    public void onBackPressed() {
        // A first press before the wave ends pauses the wave and jumps straight to the ad;
        // landingStarted then blocks the wave's end callback from showing it again.
        if (!animEnded && !landingStarted) {
            landingStarted = true;
            dripMaskView.pauseAnimation();
            showLandingAd();
        } else {
            // Once the ad path has begun, presses are ignored until the ad view has finished
            // entering.
            if (landingShown) {
                super.onBackPressed();
                LsExtDrink.getInstance().notifyTimeChanged();
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Must follow super.finish() so the exit transition is replaced with none.
        overridePendingTransition(0, 0);
    }

    /**
     * The drink time from the singleton is used as the ad key; a native ad is taken only when it
     * exists, has not expired and is a NativeAds, otherwise nativeAds keeps its prior value (null
     * on the first call).
     */
    final synchronized void showLandingAd() {
        long id = LsExtDrink.getInstance().getDrinkTime();
        if (id > 0) {
            Ads ads = AdManager.getInstance().withDrawAd(id);
            if (ads != null && !ads.isExpired() && ads instanceof NativeAds) {
                nativeAds = (NativeAds) ads;
            }
        }
        landingAdView = new Client().createView(getApplicationContext())
            .setIconColor(Color.parseColor("#2fadeb"))
            .setNativeAds(nativeAds)
            .setTitleText(getResources().getString(R.string.drink_water_finish_msg))
            .setListener(new LandingAdListener() {
                @Override
                public void onAdShown(int code) {
                    LsExtDrink.getInstance().notifyShown();
                }

                @Override
                public void onAdClick(int code) {
                    // A click on the ad closes the screen and reports a snooze.
                    finish();
                    LsExtDrink.getInstance().notifySnoozed();
                }

                @Override
                public void onAdClose(int code) {
                    // Closing the ad itself closes the screen and reports a reset.
                    finish();
                    LsExtDrink.getInstance().notifyReset();
                }

                @Override
                public void onCloseClick(boolean autoClose) {
                    // Close clicks that arrive before the entry finishes are ignored.
                    if (landingShown) {
                        finish();
                        LsExtDrink.getInstance().notifyTimeChanged();
                    }
                }

                @Override
                public void onEntryFinished(boolean doAnim) {
                    // With no entry animation the screen closes right away, and either way
                    // landingShown becomes true.
                    if (!doAnim) {
                        finish();
                    }
                    landingShown = true;
                }
            });
        // Hides the drink UI so only the ad container is visible.
        rootView.setVisibility(View.GONE);
        landingContainer.addView(landingAdView.getView());
        landingAdView.show();
    }

    /**
     * Counts 1 to 3 get fixed strings, and any other count fills the over-3 string, e.g. 5 formats
     * it with "5".
     */
    private String getTipForTimes(int drinkTimes) {
        String tips;
        switch (drinkTimes) {
            case 1:
                tips = getResources().getString(R.string.drink_times_tip_1);
                break;
            case 2:
                tips = getResources().getString(R.string.drink_times_tip_2);
                break;
            case 3:
                tips = getResources().getString(R.string.drink_times_tip_3);
                break;
            default:
                tips = String.format(getResources().getString(R.string.drink_times_tip_over3), String.valueOf(drinkTimes));
                break;
        }
        return tips;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(finishReceiver);
        // The ad view exists only if showLandingAd ran.
        if (landingAdView != null) {
            landingAdView.destroy();
        }
    }
}
