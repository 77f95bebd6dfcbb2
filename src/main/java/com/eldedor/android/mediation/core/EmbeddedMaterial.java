package com.eldedor.android.mediation.core;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.eldedor.android.mediation.api.IEmbeddedMaterial;
import com.eldedor.android.mediation.api.OnMaterialClickListener;
import com.eldedor.android.mediation.sdk.AdManager;

/**
 * A native ad seen through the material API.
 */
public class EmbeddedMaterial implements IEmbeddedMaterial {
    private final NativeAds mAds;

    public EmbeddedMaterial(NativeAds ads) {
        mAds = ads;
    }

    @Override
    public int getMaterialType() {
        return mAds.getAdsType();
    }

    @Override
    public String getTitle() {
        return mAds.getTitle();
    }

    @Override
    public String getDescription() {
        return mAds.getDescription();
    }

    public String getActionTitle() {
        return mAds.getActionTitle();
    }

    @Override
    public boolean hasIcon() {
        return !TextUtils.isEmpty(mAds.getIconUrl());
    }

    @Override
    public void loadIcon(ImageView imageView) {
        if (hasIcon()) {
            Glide.with(imageView.getContext()).load(mAds.getIconUrl()).into(imageView);
        }
    }

    @Override
    public void registerClickView(Context context, View view) {
        mAds.getAdViewHelper().registerView(context, view);
    }

    @Override
    public void setOnMaterialClickListener(final OnMaterialClickListener listener) {
        mAds.setOnAdsClickListener(listener == null ? null : new Ads.OnAdsClickListener() {
            @Override
            public void onAdsClick() {
                listener.onMaterialClick();
            }
        });
    }

    @Override
    public void onShown() {
        mAds.onShown(AdManager.sContext);
    }

    @Override
    public void destroy() {
        mAds.destroy();
    }
}
