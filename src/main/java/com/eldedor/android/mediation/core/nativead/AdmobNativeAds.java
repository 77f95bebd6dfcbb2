package com.eldedor.android.mediation.core.nativead;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.eldedor.android.mediation.core.AdViewElement;
import com.eldedor.android.mediation.core.AdViewHelper;
import com.eldedor.android.mediation.core.IAdTemplate;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;
import com.eldedor.android.mediation.utility.AdLog;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdView;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeAppInstallAdView;
import com.google.android.gms.ads.formats.NativeContentAd;
import com.google.android.gms.ads.formats.NativeContentAdView;

import java.util.Arrays;
import java.util.List;

/**
 * A Google native ad, an app install ad or a content ad. Google counts taps only on the asset views
 * of its own ad frame, so registering wraps the ad's view in one and hands it the parts that may
 * take clicks.
 */
public class AdmobNativeAds extends NativeAds {
    private static final String TAG = "AdmobNativeAds";

    private NativeAppInstallAd mInstallAd;
    private NativeContentAd mContentAd;

    public AdmobNativeAds(NativeAppInstallAd ad, AdsSourceInfo sourceInfo, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
        mInstallAd = ad;
    }

    public AdmobNativeAds(NativeContentAd ad, AdsSourceInfo sourceInfo, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
        mContentAd = ad;
    }

    private NativeAd getAd() {
        return mInstallAd != null ? mInstallAd : mContentAd;
    }

    private static String text(CharSequence text) {
        return text == null ? "" : text.toString();
    }

    private static String url(NativeAd.Image image) {
        return image == null || image.getUri() == null ? null : image.getUri().toString();
    }

    @Override
    protected int getSSPId() {
        return 4;
    }

    @Override
    public int getAdsType() {
        return 3;
    }

    @Override
    public String getTitle() {
        return text(getAd().getHeadline());
    }

    @Override
    public String getDescription() {
        return text(getAd().getBody());
    }

    @Override
    public String getActionTitle() {
        return text(mInstallAd != null ? mInstallAd.getCallToAction() : mContentAd.getCallToAction());
    }

    @Override
    protected String getIconUrl() {
        return url(mInstallAd != null ? mInstallAd.getIcon() : mContentAd.getLogo());
    }

    @Override
    protected String getBannerUrl() {
        List<NativeAd.Image> images = getAd().getImages();
        return images == null || images.isEmpty() ? null : url(images.get(0));
    }

    @Override
    public void destroy() {
        super.destroy();
        getAd().destroy();
    }

    @Override
    protected AdViewHelper newAdViewHelper() {
        return new AdmobAdViewHelper();
    }

    private class AdmobAdViewHelper extends AdViewHelper {
        private NativeAdView mNativeAdView;

        @Override
        protected boolean registerView(Context context, View view) {
            return registerAdView(context, view, null);
        }

        @Override
        protected boolean registerAdView(Context context, View view, IAdTemplate template) {
            if (AdManager.sDebugMode) {
                AdLog.i(TAG, "registerView ---> ad: " + getAd() + " view: " + view + " isCanClickAllView(): " + isCanClickAllView());
            }
            if (view == null) {
                return false;
            }
            unRegisterClickView();
            NativeAdView adView = mInstallAd != null ? new NativeAppInstallAdView(context) : new NativeContentAdView(context);
            // the ad's frame takes the view's place in its parent
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                int index = parent.indexOfChild(view);
                parent.removeView(view);
                parent.addView(adView, index, view.getLayoutParams());
            }
            adView.addView(view);

            if (template == null) {
                adView.setCallToActionView(view);
            } else {
                List<AdViewElement> elements = isCanClickAllView() ? Arrays.asList(AdViewElement.values()) : getClickableElements();
                for (AdViewElement element : elements) {
                    // case numbers of the switch map in AdViewElementCases
                    switch (AdViewElementCases.CASE_BY_ORDINAL[element.ordinal()]) {
                        case 1:
                            adView.setCallToActionView(template.getCTAView(view));
                            break;
                        case 2:
                            adView.setImageView(template.getMediaView(view));
                            break;
                        case 3:
                            if (mInstallAd != null) {
                                ((NativeAppInstallAdView) adView).setIconView(template.getIconView(view));
                            } else {
                                ((NativeContentAdView) adView).setLogoView(template.getIconView(view));
                            }
                            break;
                        case 4:
                            adView.setHeadlineView(template.getTitleView(view));
                            break;
                        case 5:
                            adView.setBodyView(template.getDescriptionView(view));
                            break;
                        default:
                            // the templates have no title bar of their own
                            break;
                    }
                }
            }
            adView.setNativeAd(getAd());
            mNativeAdView = adView;
            setFirstRegisterClickView(view);
            return true;
        }

        @Override
        public void unRegisterClickView() {
            if (mNativeAdView != null) {
                // the view goes back to the place of the ad's frame in its parent
                ViewGroup parent = (ViewGroup) mNativeAdView.getParent();
                if (mNativeAdView.getChildCount() > 0) {
                    View child = mNativeAdView.getChildAt(0);
                    mNativeAdView.removeView(child);
                    if (parent != null) {
                        int index = parent.indexOfChild(mNativeAdView);
                        parent.removeView(mNativeAdView);
                        parent.addView(child, index, mNativeAdView.getLayoutParams());
                    }
                }
                mNativeAdView.destroy();
                mNativeAdView = null;
            }
        }
    }

    static class AdViewElementCases {
        /**
         * Indexed by AdViewElement ordinal. Each listed constant gets a case number from 1 to 6, and
         * any slot left unset stays 0.
         */
        static final int[] CASE_BY_ORDINAL = new int[AdViewElement.values().length];

        static {
            // Each assignment is guarded on its own, so a constant absent at run time leaves only its
            // own slot at 0.
            try {
                CASE_BY_ORDINAL[AdViewElement.CTA.ordinal()] = 1;
            } catch (NoSuchFieldError e) {}
            try {
                CASE_BY_ORDINAL[AdViewElement.MEDIA_VIEW.ordinal()] = 2;
            } catch (NoSuchFieldError e) {}
            try {
                CASE_BY_ORDINAL[AdViewElement.ICON.ordinal()] = 3;
            } catch (NoSuchFieldError e) {}
            try {
                CASE_BY_ORDINAL[AdViewElement.TITLE.ordinal()] = 4;
            } catch (NoSuchFieldError e) {}
            try {
                CASE_BY_ORDINAL[AdViewElement.DESCRIPTION.ordinal()] = 5;
            } catch (NoSuchFieldError e) {}
            try {
                CASE_BY_ORDINAL[AdViewElement.TITLE_BAR.ordinal()] = 6;
            } catch (NoSuchFieldError e) {}
        }
    }
}
