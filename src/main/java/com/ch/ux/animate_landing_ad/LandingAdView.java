/*
 * Shows a full-screen landing card whose title and colored oval icon animate in. If a native ad is
 * still usable, an ad panel then slides up from below while the icon and title move to placeholder
 * spots. The setters store the ads, color, title and listener, and getView inflates the layout and
 * applies them. So the setters must come before getView, and getView before show, which uses the
 * views it finds. show scales the icon, fades in the title, waits briefly, then either plays the
 * ad entry once or fades the whole view out. Each stage reports to the optional listener, and
 * destroy stops animations and releases the ads.
 */
package com.ch.ux.animate_landing_ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ch.ux.animate_landing_ad.R;
import com.ch.ux.animate_landing_ad.api.ILandingAdView;
import com.ch.ux.animate_landing_ad.api.LandingAdListener;
import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.core.AdTemplate;
import com.eldedor.android.mediation.core.AdView;
import com.eldedor.android.mediation.core.BannerNativeAds;
import com.eldedor.android.mediation.core.NativeAds;

public class LandingAdView extends RelativeLayout implements ILandingAdView {

    private static final String TAG = "LandingAdView";

    private NativeAds nativeAds;
    /**
     * Optional; every callback checks it for null, so events are dropped when no listener is set.
     */
    LandingAdListener listener;
    /**
     * Copied from the ads in setNativeAds and passed to the listener's ad callbacks; it stays 0
     * until non-null ads are given, and a later null does not reset it.
     */
    int adsType;

    TextView titleView;
    ImageView iconView;
    /**
     * Placeholder views whose window positions give the targets that the icon and title move to
     * during the entry animation.
     */
    private ImageView iconPlaceholderView;
    private TextView titlePlaceholderView;
    private View closeArea;
    private AdView adView;
    private View adContainer;

    /**
     * Defaults used by setupViews unless replaced before getView; a null or empty title leaves the
     * layout's own text.
     */
    private String titleText = "Well Done!";
    private int iconColor = Color.parseColor("#00c458");
    private ValueAnimator animator;
    /**
     * Set when the entry animation first runs and never cleared, so the ad entry and onAdShown
     * happen at most once per view.
     */
    private boolean animationStarted = false;

    public LandingAdView(Context context) {
        super(context);
    }


    public LandingAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LandingAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public ILandingAdView setNativeAds(NativeAds nativeAds) {
        this.nativeAds = nativeAds;
        // adsType is updated only for non-null ads; passing null clears the ads, which makes
        // isAdAvailable false.
        if (this.nativeAds != null)  {
            adsType = nativeAds.getAdsType();
        }
        return this;
    }



    @Override
    public ILandingAdView setIconColor(int iconColor) {
        this.iconColor = iconColor;
        return this;
    }



    @Override
    public ILandingAdView setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }



    @Override
    public ILandingAdView setListener(LandingAdListener listener) {
        this.listener = listener;
        return this;
    }



    @Override
    public View getView() {
        // Views are inflated here rather than in the constructors, so the layout shows the values
        // set earlier through the setters; a setter called later does not reach views already
        // built.
        setupViews(getContext());
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    private void setupViews(Context context) {
        inflate(context, R.layout.animate_landing_ad_layout, this);
        iconView = (ImageView) findViewById(R.id.tv_notice_icon);
        titleView = (TextView) findViewById(R.id.tv_notice_title);
        iconPlaceholderView = (ImageView) findViewById(R.id.iv_notice_icon_placeHolder);
        titlePlaceholderView = (TextView) findViewById(R.id.tv_notice_title_placeHolder);
        closeArea = findViewById(R.id.close_area);
        closeArea.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports whether the ad is usable at the moment of the click, not at setup.
                if (listener != null) {
                    listener.onCloseClick(isAdAvailable());
                }
            }
        });
        adView = (AdView) findViewById(R.id.adv);
        adContainer = findViewById(R.id.advContainer);

        // The ad is bound and its click and close callbacks are wired only if the ads exist and
        // are unexpired right now. Ads that expire later stay bound, but show then skips the
        // entry.
        if (isAdAvailable()) {
            adView.setAd(nativeAds, AdTemplate.dialog_style_small_v4);
            nativeAds.setOnAdsClickListener(new Ads.OnAdsClickListener() {
                @Override
                public void onAdsClick() {
                    if (listener != null) {
                        listener.onAdClick(adsType);
                    }
                }
            });

            nativeAds.setOnAdsCloseListener(new Ads.OnAdsCloseListener() {
                @Override
                public void onAdsClose() {
                    if (listener != null) {
                        listener.onAdClose(adsType);
                    }
                }
            });

            AdView.ShimmerParam param = new AdView.ShimmerParam();
            param.mShimmerDuration = 2000;
            adView.setShimmerParam(param);

            // Passing 0 as a rule's anchor removes that rule, so each branch drops the other
            // branch's placement before adding its own. Banner ads sit centered on a transparent
            // container; other native ads sit at the top of a white one.
            if (nativeAds instanceof BannerNativeAds) {
                adContainer.setBackgroundColor(0);
                ((RelativeLayout.LayoutParams)adView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP, 0);
                ((RelativeLayout.LayoutParams)adView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                adContainer.setBackgroundColor(Color.WHITE);
                ((RelativeLayout.LayoutParams)adView.getLayoutParams()).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
                ((RelativeLayout.LayoutParams)adView.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_TOP);
            }
        }

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
            titlePlaceholderView.setText(titleText);
        }

        // Oval background in iconColor, drawn behind the icon image.
        ShapeDrawable d = new ShapeDrawable();
        d.setShape(new OvalShape());
        d.getPaint().setColor(iconColor);
        iconView.setBackgroundDrawable(d);
    }


    @Override
    public void show() {
        setVisibility(View.VISIBLE);
        // Stops any earlier scale animation so that two never drive the icon at once.
        if (animator != null) animator.cancel();
        // The icon scale grows from 2.5x to 5x over 200 ms.
        animator = ValueAnimator.ofFloat(2.5F, 5F);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                iconView.setScaleX(value);
                iconView.setScaleY(value);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Runs after the title has faded in: it waits 200 ms, then re-checks the ads,
                // since they may have expired during the intro.
                AnimatorListenerAdapter entryListener = new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (isAdAvailable()) {
                                    playEntryAnimation();
                                } else {
                                    // No ad: fade the whole view out over 500 ms, then report
                                    // onEntryFinished(false).
                                    animate()
                                            .alpha(0.0F)
                                            .setDuration(500)
                                            .setInterpolator(new AccelerateDecelerateInterpolator())
                                            .setListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                    if (listener != null) {
                                                        listener.onEntryFinished(false);
                                                    }
                                                }
                                            })
                                            .start();
                                }
                            }
                        }, 200);
                    }
                };
                // The title fade starts only after the icon scale ends. entryListener stays on
                // titleView's animator until playEntryAnimation replaces it with null.
                titleView.animate().alpha(1.0F).setDuration(200).setListener(entryListener).start();
            }
        });
        animator.setDuration(200);
        animator.start();
    }

    public boolean isAdAvailable() {
        return nativeAds != null && !nativeAds.isExpired();
    }

    final void playEntryAnimation() {
        if (!animationStarted) {
            animationStarted = true;

            // Target offsets are placeholder window positions minus this view's position. For
            // example, this view at (0, 100) and the icon placeholder at (40, 160) give an icon
            // target of (40, 60).
            int[] viewLocInScreen = new int[2];
            getLocationInWindow(viewLocInScreen);

            int[] iconLocInScreen = new int[2];
            iconPlaceholderView.getLocationInWindow(iconLocInScreen);
            int iconDesX = iconLocInScreen[0] - viewLocInScreen[0];
            int iconDesY = iconLocInScreen[1] - viewLocInScreen[1];

            int[] titleLocInScreen = new int[2];
            titlePlaceholderView.getLocationInWindow(titleLocInScreen);
            int titleDesX = titleLocInScreen[0] - viewLocInScreen[0];
            int titleDesY = titleLocInScreen[1] - viewLocInScreen[1];

            // The icon shrinks from its enlarged scale back to 1 while moving to its placeholder.
            // setListener(null) on each animator drops the listener left by show, so entryListener
            // does not fire again when these end.
            iconView.animate()
                    .scaleX(1.0F)
                    .setDuration(500)
                    .setListener(null)
                    .start();
            iconView.animate()
                    .scaleY(1.0F)
                    .setDuration(500)
                    .setListener(null)
                    .start();
            iconView.animate()
                    .x(iconDesX)
                    .setDuration(500)
                    .setListener(null)
                    .start();
            iconView.animate()
                    .y(iconDesY)
                    .setDuration(500)
                    .setListener(null)
                    .start();
            titleView.animate()
                    .x(titleDesX)
                    .setDuration(500)
                    .setListener(null)
                    .start();
            titleView.animate()
                    .y(titleDesY)
                    .setDuration(500)
                    .setListener(null)
                    .start();

            // The ad panel starts shifted down by its own height (e.g. 300 px) and slides up to
            // its laid-out position over 600 ms. Entry is reported finished only when that slide
            // ends.
            adContainer.setTranslationY(adContainer.getHeight());
            adContainer.setVisibility(VISIBLE);
            adContainer.animate().translationY(0).setDuration(600)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (listener != null) {
                                listener.onEntryFinished(true);
                            }

                        }
                    })
                    .start();

            // The close area fades in to full opacity.
            closeArea.animate().alpha(1.0F).setDuration(500).setListener(null).start();
            // onAdShown fires as the entry starts, before the slide has finished.
            if (listener != null) {
                listener.onAdShown(adsType);
            }
        }
    }

    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    public void destroy() {
        cancelAnimations();

        // The ad view's ad is cleared before the ads object is destroyed and nulled; after that,
        // isAdAvailable returns false.
        if (adView != null) {
            adView.setAd(null, AdTemplate.dialog_style_small_v4);
        }


        if (nativeAds != null) {
            nativeAds.destroy();
            nativeAds = null;
        }
    }

    /**
     * Null checks let this run before getView has built the views or before show has created the
     * animator.
     */
    private void cancelAnimations() {
        if (iconView != null) {
            iconView.animate().cancel();
        }

        if (titleView != null) {
            titleView.animate().cancel();
        }

        if (closeArea != null) {
            closeArea.animate().cancel();
        }

        if (adContainer != null) {
            adContainer.animate().cancel();
        }

        if (animator != null) {
            animator.cancel();
        }
    }


}
