/*
 * Adapts a myTarget NativeAd to the mediation NativeAds contract. The text fields come from the
 * promo banner, which the constructor reads once. The icon and banner URLs are reported as null;
 * instead, the SDK draws the image into a MediaAdView held by MyTargetMedia. The inner view helper
 * binds a host view to the ad in registerView, and unRegisterClickView releases that binding.
 */
package com.eldedor.android.mediation.core.nativead;

import android.content.Context;
import android.view.View;

import com.eldedor.android.mediation.core.AdViewHelper;
import com.eldedor.android.mediation.core.ISSPMedia;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.utility.AdLog;
import com.my.target.nativeads.NativeAd;
import com.my.target.nativeads.banners.NativePromoBanner;
import com.my.target.nativeads.views.MediaAdView;

public class MyTargetNativeAds extends NativeAds {
    private static final String TAG = "MyTargetNativeAds";
    /**
     * The SDK ad object: the inner helper makes its registerView/unregisterView calls, and
     * MyTargetMedia loads its image.
     */
    private NativeAd mAd;
    private NativePromoBanner mBanner;

    protected int getSSPId() {
        return 8;
    }

    public MyTargetNativeAds(NativeAd ad, AdsSourceInfo info, long validDuration, int adsFormat) {
        super(info, validDuration, adsFormat);
        // ad must be non-null because getBanner is called on it here; the later getters return the
        // fields of this one banner.
        this.mAd = ad;
        this.mBanner = ad.getBanner();
    }

    public int getAdsType() {
        return 9;
    }

    public String getTitle() {
        return this.mBanner.getTitle();
    }

    public String getDescription() {
        return this.mBanner.getDescription();
    }

    public double getRating() {
        return this.mBanner.getRating();
    }

    /**
     * No URL is exposed for either image; getMedia supplies a media object that has the SDK draw
     * the image directly.
     */
    protected String getIconUrl() {
        return null;
    }

    protected String getBannerUrl() {
        return null;
    }

    public String getActionTitle() {
        return this.mBanner.getCtaText();
    }

    /**
     * Builds a new wrapper on each call, each with its own MediaAdView bound to the same ad.
     */
    protected ISSPMedia getMedia(Context context) {
        return new MyTargetMedia(context, this.mAd);
    }

    protected AdViewHelper newAdViewHelper() {
        return new MyTargetAdViewHelper();
    }

    private class MyTargetAdViewHelper extends AdViewHelper {
        private MyTargetAdViewHelper() {
        }

        protected boolean registerView(Context context, View view) {
            if (AdManager.sDebugMode) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("registerView ---> mAd: ");
                stringBuilder.append(MyTargetNativeAds.this.mAd);
                stringBuilder.append(" view: ");
                stringBuilder.append(view);
                AdLog.i(MyTargetNativeAds.TAG, stringBuilder.toString());
            }
            // A null ad or view reports failure without calling the SDK.
            if (MyTargetNativeAds.this.mAd == null || view == null) {
                return false;
            }
            // Unregistering first drops any view bound by an earlier call before the new view is
            // registered.
            MyTargetNativeAds.this.mAd.unregisterView();
            MyTargetNativeAds.this.mAd.registerView(view);
            return true;
        }

        public void unRegisterClickView() {
            if (AdManager.sDebugMode) {
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.append("unRegisterClickView ---> mAd: ");
                stringBuilder.append(MyTargetNativeAds.this.mAd);
                stringBuilder.append(" view: ");
                stringBuilder.append(this.mFirstRegisterClickView);
                AdLog.i(MyTargetNativeAds.TAG, stringBuilder.toString());
            }
            // Needs only the ad, not a view; when the ad is null the call does nothing beyond the
            // optional log.
            if (MyTargetNativeAds.this.mAd != null) {
                MyTargetNativeAds.this.mAd.unregisterView();
            }
        }
    }

    public class MyTargetMedia implements ISSPMedia {
        private NativeAd mAd;
        private MediaAdView mediaAdView;

        public MyTargetMedia(Context context, NativeAd ad) {
            this.mediaAdView = new MediaAdView(context);
            this.mAd = ad;
        }

        public View getMediaView() {
            // 0 is a fully transparent colour, so the host layout shows wherever the image does
            // not cover the view.
            this.mediaAdView.setBackgroundColor(0);
            return this.mediaAdView;
        }

        /**
         * No progress indicator and no cut support are reported, and recycle does nothing, so the
         * MediaAdView is left to the normal view lifecycle.
         */
        public boolean needProgress() {
            return false;
        }

        public boolean supportCut() {
            return false;
        }

        public void loadMedia() {
            // Asks the SDK to draw the ad's image into the same view that getMediaView returns.
            this.mAd.loadImageToView(this.mediaAdView);
        }

        public void recycle() {
        }
    }
}
