/*
 * Plays the closing sequence after a memory clean and then, if the ad manager has a usable ad for
 * the configured id, shows it. startFinishAnimation chains animations timed by the four thresholds
 * of the MemoryManager config. First the logo scales up. Then either the perfect-memory text or
 * the freed-memory figure fades in. Then an ad is fetched and, after a further delay, one of three
 * endings runs. showAdAnimation moves the logo and text onto placeholders and brings in the ad
 * container, while the fade-out and no-ad endings skip it; interstitialAds holds the one ad this
 * view owns until releaseAd destroys it.
 */
package com.daltedex.mmclean.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.mmclean.Debug;
import com.daltedex.mmclean.IMMCleanAdListener;
import com.daltedex.mmclean.MemoryManager;
import com.daltedex.mmclean.R;
import com.eldedor.android.mediation.core.AdTemplate;
import com.eldedor.android.mediation.core.AdView;
import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.core.NativeInterstitialAds;
import com.eldedor.android.mediation.sdk.AdManager;

public class BubblesFinishView extends RelativeLayout {
    private static final String TAG = "FinishView";

    ImageView logoView;
    TextView perfectMemoryText;

    LinearLayout memoryCleanContainer;
    private TextView memoryCleanText;

    private ImageView shieldPlaceHolder;

    private TextView reduceTextPlaceHolder;

    ImageView closeIcon;
    private View closeClickView;

    OnMMCleanFinishAnimationListener animListener;
    IMMCleanAdListener adListener;

    NativeInterstitialAds interstitialAds;
    AdView advCleanView;
    private View advCleanContainer;
    /**
     * Guards showAdAnimation so its body runs at most once per view; nothing resets it.
     */
    private boolean adAnimationStarted = false;

    public BubblesFinishView(Context context) {
        super(context);
        initView(context);
    }

    public BubblesFinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BubblesFinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors; it inflates the layout into this view, so every
     * findViewById below depends on those ids being present in that layout.
     */
    private void initView(final Context context) {
        inflate(context, R.layout.mmclean_layut_bubbles_finish, this);
        setBackgroundColor(Color.WHITE);
        logoView = (ImageView) findViewById(R.id.iv_logo);
        perfectMemoryText = (TextView) findViewById(R.id.perfect_memory);

        memoryCleanContainer = (LinearLayout) findViewById(R.id.memory_clean_container);
        memoryCleanText = (TextView) findViewById(R.id.tv_memory_clean);
        shieldPlaceHolder = (ImageView) findViewById(R.id.shield_placeHolder);
        reduceTextPlaceHolder = (TextView) findViewById(R.id.reduce_tv_placeHolder);

        closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeClickView = findViewById(R.id.closeClickView);
        // Finishes the host only when the view was created with an Activity as its context; with
        // any other context the tap does nothing.
        closeClickView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
            }
        });

        advCleanView = (AdView) findViewById(R.id.adv_clean);
        advCleanContainer = findViewById(R.id.advCleanContainer);

        // The shimmer duration is set to 2000 on the ad view before any ad is bound to it.
        AdView.ShimmerParam param = new AdView.ShimmerParam();
        param.mShimmerDuration = 2000;
        advCleanView.setShimmerParam(param);
    }

    public void setAnimListener(OnMMCleanFinishAnimationListener listener) {
        animListener = listener;
    }

    public void setAdListener(IMMCleanAdListener adListener) {
        this.adListener = adListener;
    }

    /**
     * Call once the view is attached and laid out, since the ad ending reads window locations and
     * the container height. totalMemory is shown as plain digits in both the visible text and its
     * placeholder, and zero selects the perfect-memory text instead of the freed amount.
     */
    public void startFinishAnimation(final long totalMemory) {
        final MemoryManager manager = MemoryManager.getInstance(getContext());
        setVisibility(View.VISIBLE);
        memoryCleanText.setText(String.valueOf(totalMemory));
        reduceTextPlaceHolder.setText(String.valueOf(totalMemory));
        // The logo grows from 2.5x to 5x scale over the first threshold, and its end starts the
        // text stage.
        ValueAnimator logoPlayAnimate = ValueAnimator.ofFloat(2.5f, 5.f);

        logoPlayAnimate.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float factor = (float) animation.getAnimatedValue();
                logoView.setScaleX(factor);
                logoView.setScaleY(factor);
            }
        });
        logoPlayAnimate.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs when the text fade-in ends, so the ad is taken from the manager only at
                // this point, not when the sequence starts.
                final AnimatorListenerAdapter listener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Example: a non-null, unexpired ad of another type is destroyed by
                        // loadAd, which still returns true while interstitialAds stays null. Here
                        // adReady is true and adLoaded false, so the fade-out ending runs and
                        // reports true.
                        boolean adReady = loadAd();
                        boolean adLoaded = false;
                        if (adReady) {
                            if (interstitialAds != null) {
                                NativeAds nativeAd = interstitialAds.getNativeAd();
                                nativeAd.setOnAdsClickListener(adListener);
                                nativeAd.setOnAdsCloseListener(adListener);
                                advCleanView.setAd(nativeAd, AdTemplate.dialog_style_small_v4);
                                adLoaded = true;
                            }
                        }

                        // Copied into finals so the delayed Runnable can read them.
                        final boolean finalAdReady = adReady;
                        final boolean finalAdLoaded = adLoaded;

                        // Waits the third threshold before choosing an ending, so the cleaned
                        // figure stays on screen at least that long.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (finalAdReady) {
                                    if (finalAdLoaded) {
                                        showAdAnimation(totalMemory);
                                    } else {
                                        // an ad exists but could not be bound: fade the whole view out
                                        animate().alpha(0).setDuration(manager.getConfig().getFourthThreshold()).setInterpolator(new AccelerateDecelerateInterpolator()).setListener(new AnimatorListenerAdapter() {
                                            @Override
                                            public void onAnimationEnd(Animator animation) {
                                                super.onAnimationEnd(animation);
                                                if (animListener != null) {
                                                    animListener.onAnimationFinish(true);
                                                }
                                            }
                                        }).start();
                                    }
                                } else {
                                    // Without an ad, only the close icon is revealed and the
                                    // listener is told false; the view stays visible.
                                    closeIcon.setVisibility(VISIBLE);
                                    closeIcon.setAlpha(1.0f);
                                    if (animListener != null) {
                                        animListener.onAnimationFinish(false);
                                    }
                                }
                            }
                        }, manager.getConfig().getThirdThreshold());

                    }
                };

                // Only the matching text fades in, and the other is set GONE so it takes no space.
                // Both branches attach the same listener, so the ad step runs once.
                if (totalMemory == 0) {
                    perfectMemoryText.animate().alpha(1.0f)
                            .setDuration(manager.getConfig().getSecondThreshold())
                            .setListener(listener).start();
                    memoryCleanContainer.setVisibility(View.GONE);

                } else {
                    memoryCleanContainer.animate().alpha(1.0f)
                            .setDuration(manager.getConfig().getSecondThreshold())
                            .setListener(listener).start();
                    perfectMemoryText.setVisibility(View.GONE);
                }
            }
        });
        logoPlayAnimate.setDuration(manager.getConfig().getFirstThreshold());
        logoPlayAnimate.start();

    }

    /**
     * Takes the ad for the configured id from the ad manager and releases any ad kept from an
     * earlier call before storing the new one. Returns true for any non-null, unexpired ad, even
     * one of another type, which is destroyed rather than kept. Returns false for a null or
     * expired ad, leaving interstitialAds null.
     */
    final boolean loadAd() {
        final long adid = MemoryManager.getInstance(getContext()).getConfig().getAdId();
        Ads ads = AdManager.getInstance().withDrawAd(adid);
        releaseAd();

        if (isAdValid(ads)) {
            if (ads instanceof NativeInterstitialAds) {
                interstitialAds = (NativeInterstitialAds) ads;
            } else {
                ads.destroy();
            }
            return true;
        }
        return false;
    }

    private boolean isAdValid(Ads ads) {
        return ads != null && !ads.isExpired();
    }

    /**
     * Moves the logo and the visible text onto the shield and text placeholders, then brings in
     * the ad container and tells the animation listener false when that finishes. In both layouts,
     * the close icon fades in and the ad listener hears onAdsShown.
     */
    final void showAdAnimation(final long totalMemory) {
        if (!adAnimationStarted) {
            adAnimationStarted = true;
            if (Debug.enabled)
                Log.i(TAG, "showAdAnimation ---> logPH x: " + shieldPlaceHolder.getX() + " y: " + shieldPlaceHolder.getY() + " mTextPH: x" + reduceTextPlaceHolder.getX() + " y: " + reduceTextPlaceHolder.getY());

            // Placeholder positions are read in window coordinates at call time, so they reflect
            // the layout as it stands now.
            int[] locLOGO = new int[2];
            shieldPlaceHolder.getLocationInWindow(locLOGO);
            int logoX = locLOGO[0];
            int logoY = locLOGO[1];

            int[] locText = new int[2];
            reduceTextPlaceHolder.getLocationInWindow(locText);
            int textX = locText[0];
            int textY = locText[1];

            if (Debug.enabled)
                Log.i(TAG, "showAdAnimation ---> logPH logoX: " + logoX + " logoY: " + logoY + " mTextPH: textX" + textX + " textY: " + textY);

            // A container with positive height slides up from just below its resting place. A
            // height of zero means it has not been measured, so the code falls back to fading the
            // old content out and the container in.
            if (advCleanContainer.getHeight() > 0) {
                // View.animate returns the same animator for a view, so these four calls build one
                // 500 ms animation that shrinks the logo back to normal scale while moving it.
                logoView.animate().scaleX(1).setDuration(500).setListener(null).start();
                logoView.animate().scaleY(1).setDuration(500).setListener(null).start();
                logoView.animate().x(logoX).setDuration(500).setListener(null).start();
                logoView.animate().y(logoY).setDuration(500).setListener(null).start();

                if (totalMemory == 0) {
                    // setListener(null) clears the stage listener attached earlier to this
                    // animator; otherwise its end would run loadAd and schedule another ending a
                    // second time.
                    perfectMemoryText.animate().x(textX).setDuration(500).setListener(null).start();
                    perfectMemoryText.animate().y(textY).setDuration(500).setListener(null).start();
                } else {
                    // When memory was freed, the figure gets a fixed color and size 18 (scaled
                    // pixels, the setTextSize default unit) before it moves.
                    memoryCleanText.setTextColor(Color.parseColor("#02b8ff"));
                    memoryCleanText.setTextSize(18);

                    memoryCleanContainer.animate().x(textX).setDuration(500).setListener(null).start();
                    memoryCleanContainer.animate().y(textY).setDuration(500).setListener(null).start();
                }


                // Offsets the container by its own height so it starts fully below its layout
                // position, then animates back to zero offset over 600 ms.
                advCleanContainer.setTranslationY(advCleanContainer.getHeight());
                advCleanContainer.setVisibility(VISIBLE);
                advCleanContainer.animate().translationY(0).setDuration(600).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (animListener != null) {
                            animListener.onAnimationFinish(false);
                        }
                    }
                }).start();
            } else {
                logoView.animate().alpha(0.0f).setDuration(500).setListener(null).start();
                if (totalMemory == 0)
                    perfectMemoryText.animate().alpha(0.0f).setDuration(500).setListener(null).start();
                else
                    memoryCleanContainer.animate().alpha(0.0f).setDuration(500).setListener(null).start();

                // Alpha is zeroed before the view is made visible, so it does not flash at full
                // opacity before the fade starts.
                advCleanContainer.setAlpha(0);
                advCleanContainer.setVisibility(VISIBLE);
                advCleanContainer.animate().alpha(1).setDuration(500).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (animListener != null) {
                            animListener.onAnimationFinish(false);
                        }
                    }
                }).start();
            }

            // Reveals the close icon in both layouts once the ad starts to appear.
            closeIcon.animate().alpha(1.0f).setDuration(500).setListener(null).start();

            if (adListener != null) {
                adListener.onAdsShown();
            }
        }
    }

    /**
     * Converts density-independent pixels to pixels using the current display metrics.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }


    /**
     * Destroys the held ad and clears the field, so a second call, or a call with no ad held, does
     * nothing; loadAd relies on this to drop the previous ad.
     */
    public void releaseAd() {
        if (interstitialAds != null) {
            interstitialAds.destroy();
            interstitialAds = null;
        }
    }

    /**
     * Receives the end of the finish sequence: withAd is true only from the fade-out ending, and
     * false from the no-ad and ad-shown endings.
     */
    public interface OnMMCleanFinishAnimationListener {
        void onAnimationFinish(boolean withAd);
    }
}
