package com.eldedor.android.mediation.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldedor.android.mediation.sdk.AdsSourceInfo;

import java.util.List;

/**
 * A native ad: texts, icon and media that the app lays out itself with an AdView.
 */
public abstract class NativeAds extends Ads {
    private List<AdViewElement> mClickableElements;

    public NativeAds(AdsSourceInfo sourceInfo, long expireTime, int configId) {
        super(sourceInfo, expireTime, configId);
    }

    public abstract String getTitle();

    public abstract String getDescription();

    public abstract String getActionTitle();

    public double getRating() {
        return 0;
    }

    protected abstract String getIconUrl();

    protected abstract String getBannerUrl();

    /**
     * Without a network media view, the banner image stands for the media.
     */
    protected ISSPMedia getMedia(final Context context) {
        final ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ISSPMedia() {
            @Override
            public View getMediaView() {
                return imageView;
            }

            @Override
            public boolean needProgress() {
                return false;
            }

            @Override
            public boolean supportCut() {
                return true;
            }

            @Override
            public void loadMedia() {
                if (!TextUtils.isEmpty(getBannerUrl())) {
                    Glide.with(context).load(getBannerUrl()).into(imageView);
                }
            }

            @Override
            public void recycle() {
                imageView.setImageDrawable(null);
            }
        };
    }

    /**
     * Height over width of the media.
     */
    protected float getHeightWidthRatio() {
        return 0.5f;
    }

    protected float getMediaViewWidthHeightRatio(IAdTemplate template) {
        return 1f / getHeightWidthRatio();
    }

    protected int getViewLayoutId(IAdTemplate adTemplate) {
        return adTemplate.getLayoutId();
    }

    void setClickableElements(List<AdViewElement> elements) {
        mClickableElements = elements;
    }
    protected List<AdViewElement> getClickableElements() { return mClickableElements; }

    /**
     * True unless the app chose the parts of the view that take clicks.
     */
    public boolean isCanClickAllView() {
        return mClickableElements == null;
    }
}
