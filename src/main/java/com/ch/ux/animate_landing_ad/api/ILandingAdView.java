/*
 * Chainable setup for a landing ad view: the setters return the same object, followed by getView,
 * show and destroy.
 */
package com.ch.ux.animate_landing_ad.api;

import android.view.View;

import com.eldedor.android.mediation.core.NativeAds;

public interface ILandingAdView {

    ILandingAdView setNativeAds(NativeAds nativeAds);

    ILandingAdView setIconColor(int iconColor);

    ILandingAdView setTitleText(String titleText);

    ILandingAdView setListener(LandingAdListener listener);

    View getView();

    void show();

    void destroy();
}
