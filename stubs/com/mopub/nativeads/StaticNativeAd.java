// Stand-in for the MoPub SDK (not served): a native ad of texts and images, here built from the ad
// unit id; the assets the request did not ask for stay null.
package com.mopub.nativeads;

import android.net.Uri;

import java.util.EnumSet;

public class StaticNativeAd extends BaseNativeAd {
    private final String mAdUnitId;
    private final EnumSet<RequestParameters.NativeAdAsset> mAssets;

    StaticNativeAd(String adUnitId, EnumSet<RequestParameters.NativeAdAsset> assets) {
        mAdUnitId = adUnitId;
        mAssets = assets;
    }

    private String asset(RequestParameters.NativeAdAsset asset, String value) {
        return mAssets == null || mAssets.contains(asset) ? value : null;
    }

    private String url(String name) {
        return "https://mopub.ads.invalid/" + Uri.encode(mAdUnitId) + "/" + name;
    }

    public String getTitle() {
        return asset(RequestParameters.NativeAdAsset.TITLE, "Ad " + mAdUnitId);
    }

    public String getText() {
        return asset(RequestParameters.NativeAdAsset.TEXT, "Placement " + mAdUnitId);
    }

    public String getIconImageUrl() {
        return asset(RequestParameters.NativeAdAsset.ICON_IMAGE, url("icon.png"));
    }

    public String getMainImageUrl() {
        return asset(RequestParameters.NativeAdAsset.MAIN_IMAGE, url("image.png"));
    }

    public String getCallToAction() {
        return asset(RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT, "Open");
    }
}
