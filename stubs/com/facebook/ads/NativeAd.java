// Stand-in for the Facebook Audience Network SDK (not served): a native ad. Loading answers on the
// main thread through the ad's listener: a placeholder ad whose texts and icon come from the
// placement id, or a no-fill error for an empty placement. Clicks on the registered views go to the listener.
package com.facebook.ads;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeAd implements Ad {
    public enum MediaCacheFlag {
        NONE, ALL
    }

    public static class Image {
        private final String mUrl;
        private final int mWidth;
        private final int mHeight;

        public Image(String url, int width, int height) {
            mUrl = url;
            mWidth = width;
            mHeight = height;
        }

        public String getUrl() {
            return mUrl;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    public static class Rating {
        private final double mValue;

        public Rating(double value) {
            mValue = value;
        }

        public double getValue() {
            return mValue;
        }
    }

    private final String mPlacementId;
    private AdListener mListener;
    private boolean mLoaded;
    private List<View> mClickViews = Collections.emptyList();

    public NativeAd(Context context, String placementId) {
        mPlacementId = placementId;
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }

    public void loadAd() {
        loadAd(MediaCacheFlag.NONE);
    }

    public void loadAd(MediaCacheFlag flag) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mPlacementId)) {
                    if (mListener != null) mListener.onError(NativeAd.this, AdError.NO_FILL);
                } else {
                    mLoaded = true;
                    if (mListener != null) mListener.onAdLoaded(NativeAd.this);
                }
            }
        });
    }

    public boolean isAdLoaded() {
        return mLoaded;
    }

    public String getAdTitle() {
        return "Ad " + mPlacementId;
    }

    public String getAdBody() {
        return "Placement " + mPlacementId;
    }

    public String getAdCallToAction() {
        return "Open";
    }

    public Rating getAdStarRating() {
        return null;
    }

    public Image getAdIcon() {
        return new Image("https://facebook.ads.invalid/" + Uri.encode(mPlacementId) + "/icon.png", 128, 128);
    }

    public Image getAdCoverImage() {
        return null;
    }

    public Image getAdChoicesIcon() {
        return null;
    }

    public String getAdChoicesLinkUrl() {
        return "https://facebook.ads.invalid/adchoices/" + mPlacementId;
    }

    /**
     * The placeholder ads have no images to download: the view keeps what it shows.
     */
    public static void downloadAndDisplayImage(Image image, ImageView view) {
    }

    /**
     * The view and everything inside it take the ad's clicks.
     */
    public void registerViewForInteraction(View view) {
        ArrayList<View> views = new ArrayList<>();
        collect(view, views);
        registerViewForInteraction(view, views);
    }

    private static void collect(View view, List<View> views) {
        views.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), views);
            }
        }
    }

    public void registerViewForInteraction(View view, List<View> clickViews) {
        unregisterView();
        mClickViews = clickViews.isEmpty() ? Collections.singletonList(view) : clickViews;
        for (View clickView : mClickViews) {
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) mListener.onAdClicked(NativeAd.this);
                }
            });
        }
        if (mListener != null) mListener.onLoggingImpression(this);
    }

    public void unregisterView() {
        for (View clickView : mClickViews) {
            clickView.setOnClickListener(null);
        }
        mClickViews = Collections.emptyList();
    }

    @Override
    public void destroy() {
        unregisterView();
        mListener = null;
        mLoaded = false;
    }
}
