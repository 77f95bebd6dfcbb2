package com.eldedor.android.mediation.core;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldedor.android.mediation.core.nativead.FacebookAdView;
import com.eldedor.android.mediation.core.nativead.FacebookNativeAds;

/**
 * Shows one native ad in a template's layout, joins the layout to the ad for clicks and counts the
 * impression. A shimmer param makes the button shimmer for its duration.
 */
public class AdView extends FrameLayout {
    private NativeAds mAds;
    private ShimmerParam mShimmerParam;
    private ObjectAnimator mShimmer;

    public static class ShimmerParam {
        public long mShimmerDuration = 1000;
    }

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShimmerParam(ShimmerParam param) {
        mShimmerParam = param;
    }

    /**
     * A null ad clears the view.
     */
    public void setAd(NativeAds ads, IAdTemplate template) {
        if (mShimmer != null) {
            mShimmer.cancel();
            mShimmer = null;
        }
        if (mAds != null) {
            mAds.getAdViewHelper().unRegisterClickView();
        }
        removeAllViews();
        mAds = ads;
        if (ads == null) {
            return;
        }

        Context context = getContext();
        View view = LayoutInflater.from(context).inflate(ads.getViewLayoutId(template), this, false);
        setText(template.getTitleView(view), ads.getTitle());
        setText(template.getDescriptionView(view), ads.getDescription());
        TextView cta = template.getCTAView(view);
        setText(cta, ads.getActionTitle());
        ImageView icon = template.getIconView(view);
        if (icon != null && !TextUtils.isEmpty(ads.getIconUrl())) {
            Glide.with(context).load(ads.getIconUrl()).into(icon);
        }
        AdMediaView mediaView = template.getMediaView(view);
        if (mediaView != null) {
            mediaView.setMedia(ads.getMedia(context), ads.getMediaViewWidthHeightRatio(template));
        }
        if (ads instanceof FacebookNativeAds) {
            // The Facebook ad sits in its own view, which shows the ad's AdChoices icon.
            FacebookAdView facebookAdView = new FacebookAdView(context);
            facebookAdView.addView(view);
            facebookAdView.setFacebookAd((FacebookNativeAds) ads);
            addView(facebookAdView);
        } else {
            addView(view);
        }

        ads.getAdViewHelper().registerAdView(context, view, template);
        ads.onShown(context);

        if (mShimmerParam != null && cta != null) {
            mShimmer = ObjectAnimator.ofFloat(cta, View.ALPHA, 1f, 0.5f, 1f);
            mShimmer.setDuration(mShimmerParam.mShimmerDuration);
            mShimmer.setRepeatCount(0);
            mShimmer.start();
        }
    }

    private static void setText(TextView view, String text) {
        if (view != null) {
            view.setText(text);
        }
    }
}
