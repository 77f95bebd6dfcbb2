package com.eldedor.android.mediation.core;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldedor.android.mediation.R;

/**
 * The SDK's native ad layouts: a small card (icon, texts, button) and a large one with the media
 * on top.
 */
public enum AdTemplate implements IAdTemplate {
    dialog_style_small_v4(R.layout.mediation_ad_small, true),
    dialog_style_large_v2(R.layout.mediation_ad_large, true),
    full_v5(R.layout.mediation_ad_large, true),
    no_description(R.layout.mediation_ad_large, false);

    private final int mLayoutId;
    private final boolean mShowDescription;

    AdTemplate(int layoutId, boolean showDescription) {
        mLayoutId = layoutId;
        mShowDescription = showDescription;
    }

    @Override
    public int getLayoutId() {
        return mLayoutId;
    }

    @Override
    public TextView getCTAView(View view) {
        return (TextView) view.findViewById(R.id.mediation_ad_cta);
    }

    @Override
    public TextView getTitleView(View view) {
        return (TextView) view.findViewById(R.id.mediation_ad_title);
    }

    @Override
    public TextView getDescriptionView(View view) {
        TextView description = (TextView) view.findViewById(R.id.mediation_ad_description);
        if (description != null && !mShowDescription) {
            description.setVisibility(View.GONE);
            return null;
        }
        return description;
    }

    @Override
    public AdMediaView getMediaView(View view) {
        return (AdMediaView) view.findViewById(R.id.mediation_ad_media);
    }

    @Override
    public ImageView getIconView(View view) {
        return (ImageView) view.findViewById(R.id.mediation_ad_icon);
    }
}
