package com.daltedex.smartinput5.func.adsplugin.functionads;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldedor.android.mediation.api.ICustomMaterialView;
import com.eldedor.android.mediation.compat.MaterialImageViewCompat;

/**
 * Exposes the views of one inflated ad layout to registerCustomMaterialView. Views not found in
 * that layout are passed on as null. No banner view is supplied, so getBannerView always returns
 * null.
 */
class FuncBarBannerAdsManager$3 implements ICustomMaterialView {
    final FuncBarBannerAdsManager manager;
    final View rootView;
    final TextView titleView;
    final MaterialImageViewCompat iconView;
    final TextView descriptionView;
    final TextView ctaView;
    final View adChoiceView;
    final View adTagView;
    final ImageView optOutView;
    final ImageView flurryLogoView;

    FuncBarBannerAdsManager$3(FuncBarBannerAdsManager manager
            , View rootView
            , TextView titleView
            , MaterialImageViewCompat iconView
            , TextView descriptionView
            , TextView ctaView
            , View adChoiceView
            , View adTagView
            , ImageView optOutView
            , ImageView flurryLogoView) {

        this.manager = manager;
        this.rootView = rootView;
        this.titleView = titleView;
        this.iconView = iconView;
        this.descriptionView = descriptionView;
        this.ctaView = ctaView;
        this.adChoiceView = adChoiceView;
        this.adTagView = adTagView;
        this.optOutView = optOutView;
        this.flurryLogoView = flurryLogoView;
    }

    public View getRootView() {
        return this.rootView;
    }

    public View getTitleView() {
        return this.titleView;
    }

    public View getIconView() {
        return this.iconView;
    }

    public View getDescriptionView() {
        return this.descriptionView;
    }

    public View getCTAView() {
        return this.ctaView;
    }

    public View getAdChoiceView() {
        return this.adChoiceView;
    }

    public View getAdTagView() {
        return this.adTagView;
    }

    public ImageView getOptOutView() {
        return this.optOutView;
    }

    public ImageView getFlurryBrandLogo() {
        return this.flurryLogoView;
    }

    public View getBannerView() {
        return null;
    }
}
