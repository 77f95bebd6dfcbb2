package com.daltedex.smartinput5.func.adsplugin.display;

import android.content.Context;

/** A plugin ad in the left item's width: text only, its click handled by the plugin. */
public class ShortAdsPluginDisplay extends AdsPluginDisplay {

    /** Told when the short ad is clicked and shown. */
    public interface AdsShortListener {
        void onClick();

        void onShown();
    }

    public ShortAdsPluginDisplay(Context context) {
        super(context);
    }

    @Override
    public boolean isLong() {
        return false;
    }
}
