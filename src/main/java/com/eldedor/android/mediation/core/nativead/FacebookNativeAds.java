/*
 * Adapts a Facebook NativeAd to the NativeAds contract, reporting SSP id 2 and ads type 1. Getters
 * map title, body, star rating, icon, cover image and call-to-action, using 0 or null when an
 * optional part is absent. getMedia supplies an autoplaying Facebook MediaView, or the base media
 * if building it fails. The inner helper binds either the whole view or chosen template subviews
 * for clicks, always unbinding any earlier view first.
 */
package com.eldedor.android.mediation.core.nativead;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.eldedor.android.mediation.core.AdMediaView;
import com.eldedor.android.mediation.core.AdViewHelper;
import com.eldedor.android.mediation.core.IAdTemplate;
import com.eldedor.android.mediation.core.ISSPMedia;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.utility.AdLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class FacebookNativeAds extends NativeAds {
    private static final String TAG = "FacebookNativeAds";

    private NativeAd mAds;

    public FacebookNativeAds(NativeAd ad, AdsSourceInfo sourceInfo, long expireTime, int weight) {
        super(sourceInfo, expireTime, weight);
        mAds = ad;
    }

    @Override
    protected int getSSPId() {
        return 2;
    }

    @Override
    public int getAdsType() {
        return 1;
    }

    @Override
    public String getTitle() {
        return mAds.getAdTitle();
    }

    @Override
    public String getDescription() {
        return mAds.getAdBody();
    }

    @Override
    public double getRating() {
        // A missing star rating reads as 0 rather than null.
        return mAds.getAdStarRating() != null ? mAds.getAdStarRating().getValue() : 0;
    }

    @Override
    protected String getIconUrl() {
        return mAds.getAdIcon() != null ? mAds.getAdIcon().getUrl() : null;
    }

    @Override
    protected String getBannerUrl() {
        return mAds.getAdCoverImage() != null ? mAds.getAdCoverImage().getUrl() : null;
    }

    @Override
    public String getActionTitle() {
        return mAds.getAdCallToAction();
    }

    public NativeAd getFacebookAds() {
        return mAds;
    }

    @Override
    public void destroy() {
        super.destroy();
        try {
            // A NullPointerException from destroy, including one caused by a null mAds, is printed
            // and swallowed, so base cleanup has already run and the caller sees no error.
            mAds.destroy();
        } catch (NullPointerException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    @Override
    protected long getDefaultExpireTime() {
        // The default expiry is 30 minutes (1,800,000 ms), while getValidTime below reports 3
        // hours (10,800,000 ms).
        return TimeUnit.MINUTES.toMillis(30);
    }

    @Override
    public long getValidTime() {
        return TimeUnit.HOURS.toMillis(3);
    }
    
    @Override
    protected ISSPMedia getMedia(Context context) {
        // Any exception from the FacebookMedia constructor, such as a null ad, falls back to the
        // base class's media.
        try {
            return new FacebookMedia(context, getFacebookAds());
        } catch (Exception e) {
            return super.getMedia(context);
        }
    }
    
    /**
     * The MediaView is built once in the constructor, so getMediaView always returns the same
     * instance. loadMedia binds the ad to it, and recycle releases nothing.
     */
    public class FacebookMedia implements ISSPMedia {
        private NativeAd mAd;
        private MediaView mMediaView;
        
        public FacebookMedia(Context context, NativeAd ad) throws Exception {
            // fails early when the ad is null
            ad.getAdCoverImage();
            mMediaView = new com.facebook.ads.MediaView(context);
            mMediaView.setAutoplay(true);
            mAd = ad;
        }

        @Override
        public View getMediaView() {
            return mMediaView;
        }

        @Override
        public boolean needProgress() {
            return false;
        }

        @Override
        public boolean supportCut() {
            return false;
        }

        @Override
        public void loadMedia() {
            // The view shows nothing until this call binds the ad to it.
            mMediaView.setNativeAd(mAd);
        }

        @Override
        public void recycle() {
        }
    }
    
    @Override
    protected float getHeightWidthRatio() {
        NativeAd.Image coverImage = mAds.getAdCoverImage();
        // Height divided by width of the cover image; for example, a 1000x500 cover gives 0.5. The
        // constant is used only when there is no cover image.
        return coverImage != null ? (float)coverImage.getHeight() / (float)coverImage.getWidth() : 0.5233333f;
    }

    @Override
    protected AdViewHelper newAdViewHelper() {
        return new FacebookAdViewHelper();
    }

    private class FacebookAdViewHelper extends AdViewHelper {
        @Override
        protected boolean registerView(Context context, View v) {
            if(AdManager.sDebugMode) {
                AdLog.i(TAG, "registerView ---> mAds: " + mAds + " view: " + v);
            }
            boolean result = false;
            if (mAds != null && v != null) {
                // Any earlier binding is dropped before the new view is registered, so the ad is
                // never tied to two views.
                mAds.unregisterView();
                try {
                    mAds.registerViewForInteraction(v);
                } catch (NullPointerException e) {
                    ThrowableExtension.printStackTrace(e);
                }
                result = true;
            }

            return result;
        }

        @Override
        protected boolean registerAdView(Context context, View v, IAdTemplate adTemplate) {
            if(AdManager.sDebugMode) {
                AdLog.i(TAG, "registerView ---> mAds: " + mAds + " view: " + v + " isCanClickAllView(): " + FacebookNativeAds.this.isCanClickAllView());
            }
            boolean result = true;
            if (mAds != null && v != null) {
                mAds.unregisterView();
                try {
                    // With a template, and unless the whole view is clickable, only the template's
                    // subviews become clickable: the CTA, media, title, description and icon, in
                    // that order. Subviews the template lacks are skipped.
                    if(adTemplate != null && !isCanClickAllView()) {
                        List<View> clickViews = new ArrayList<>();

                        TextView button = adTemplate.getCTAView(v);
                        if(button != null) {
                            clickViews.add(button);
                        }

                        AdMediaView mediaView = adTemplate.getMediaView(v);
                        if(mediaView != null) {
                            clickViews.add(mediaView);
                        }

                        TextView title = adTemplate.getTitleView(v);
                        if(title != null) {
                            clickViews.add(title);
                        }

                        TextView description = adTemplate.getDescriptionView(v);
                        if(description != null) {
                            clickViews.add(description);
                        }

                        ImageView iconView = adTemplate.getIconView(v);
                        if(iconView != null) {
                            clickViews.add(iconView);
                        }

                        // The list may be empty when the template finds none of the five subviews;
                        // it is still passed along.
                        mAds.registerViewForInteraction(v, clickViews);
                        if (!clickViews.isEmpty()) {
                            // The first collected view is recorded, which is the CTA button
                            // whenever the template has one.
                            setFirstRegisterClickView(clickViews.get(0));
                        }
                    } else {
                        // Without a template, or when the whole view may be clicked, the entire
                        // root view is registered.
                        mAds.registerViewForInteraction(v);
                    }
                } catch (NullPointerException e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }

            return result;
        }

        @Override
        public void unRegisterClickView() {
            if(AdManager.sDebugMode) {
                AdLog.i(TAG, "unRegisterClickView ---> mAds: " + mAds + " view: " + mFirstRegisterClickView);
            }
            // Releases the view binding made by registerView or registerAdView.
            if (mAds != null) {
                mAds.unregisterView();
            }
        }
    }
}
