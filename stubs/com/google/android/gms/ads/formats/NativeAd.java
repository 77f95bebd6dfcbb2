// Stand-in for Google Mobile Ads (not served): what native ads share. Texts and image URLs come
// from the ad unit id; a tap on a registered asset view opens the ad as a banner tap does.
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdListener;

import java.util.Collections;
import java.util.List;

public abstract class NativeAd {
    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }

    final Context mContext;
    final String mAdUnitId;
    private AdListener mListener;

    NativeAd(Context context, String adUnitId, AdListener listener) {
        mContext = context;
        mAdUnitId = adUnitId;
        mListener = listener;
    }

    public CharSequence getHeadline() {
        return "Ad " + mAdUnitId;
    }

    public CharSequence getBody() {
        return "Placement " + mAdUnitId;
    }

    public List<Image> getImages() {
        return Collections.singletonList(image("image.png"));
    }

    Image image(String name) {
        final Uri uri = Uri.parse(AdActivity.clickUrl(mAdUnitId) + "/" + name);
        return new Image() {
            @Override
            public Drawable getDrawable() {
                return null;
            }

            @Override
            public Uri getUri() {
                return uri;
            }

            @Override
            public double getScale() {
                return 1;
            }
        };
    }

    void performClick() {
        if (mListener != null) {
            AdActivity.openClick(mContext, mListener, AdActivity.clickUrl(mAdUnitId));
        }
    }

    public void destroy() {
        mListener = null;
    }
}
