// Stand-in for Google Mobile Ads (not served): the frame a native ad is shown in. The asset views
// it is given take the ad's taps once the ad is set; destroy lets them go.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;

public class NativeAdView extends FrameLayout {
    private final ArrayList<View> mAssetViews = new ArrayList<>();

    NativeAdView(Context context) {
        super(context);
    }

    void addAssetView(View view) {
        if (view != null && !mAssetViews.contains(view)) {
            mAssetViews.add(view);
        }
    }

    public void setHeadlineView(View view) {
        addAssetView(view);
    }

    public void setBodyView(View view) {
        addAssetView(view);
    }

    public void setCallToActionView(View view) {
        addAssetView(view);
    }

    public void setImageView(View view) {
        addAssetView(view);
    }

    public void setNativeAd(final NativeAd ad) {
        for (View view : mAssetViews) {
            view.setOnClickListener(ad == null ? null : new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.performClick();
                }
            });
        }
    }

    public void destroy() {
        setNativeAd(null);
        mAssetViews.clear();
    }
}
