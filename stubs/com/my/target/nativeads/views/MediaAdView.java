// Stand-in for the myTarget SDK (not served): the view a native ad's image is loaded into, here a
// plain coloured panel once the image is loaded.
package com.my.target.nativeads.views;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class MediaAdView extends FrameLayout {
    private final ImageView mImageView;

    public MediaAdView(Context context) {
        super(context);
        mImageView = new ImageView(context);
        addView(mImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void showImage() {
        mImageView.setBackgroundColor(Color.rgb(0xFF, 0x5F, 0x1F));
    }
}
