package com.eldedor.android.mediation.core;

import com.eldedor.android.mediation.loader.AdsLoader;
import com.eldedor.android.mediation.sdk.IAdsLoaderType;

import java.util.HashMap;
import java.util.List;

/**
 * Which parts of an ad space's native ads take clicks: one choice for the whole space, or one per
 * network, which wins over it.
 */
public class AdClickController {
    private List<AdViewElement> mClickableElements;
    private final HashMap<String, List<AdViewElement>> mLoaderElements = new HashMap<>();

    public void setUserClickControl(List<AdViewElement> clickableElements, boolean enableImpression2Click) {
        mClickableElements = clickableElements;
    }

    public void setUserClickControl(IAdsLoaderType loaderType, List<AdViewElement> clickableElements, boolean enableImpression2Click) {
        mLoaderElements.put(loaderType.getName(), clickableElements);
    }

    public void configClickableViews(AdsLoader loader, Ads ads) {
        if (!(ads instanceof NativeAds)) {
            return;
        }
        List<AdViewElement> elements = mLoaderElements.get(loader.getLoaderType().getName());
        ((NativeAds) ads).setClickableElements(elements != null ? elements : mClickableElements);
    }
}
