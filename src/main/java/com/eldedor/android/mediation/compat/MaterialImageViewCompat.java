package com.eldedor.android.mediation.compat;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.eldedor.android.mediation.sdk.MediationManager;

/**
 * The place in a layout for a material's icon; it holds the image view the icon loads into.
 */
public class MaterialImageViewCompat extends FrameLayout {
    private ImageView mImageView;

    public MaterialImageViewCompat(Context context) {
        super(context);
    }

    public MaterialImageViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageView getImageView(MediationManager manager) {
        if (mImageView == null) {
            mImageView = new ImageView(getContext());
            mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            addView(mImageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return mImageView;
    }
}
