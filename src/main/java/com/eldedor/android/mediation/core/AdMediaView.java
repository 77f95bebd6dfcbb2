package com.eldedor.android.mediation.core;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds an ad's media, as high as its width over the media's width/height ratio.
 */
public class AdMediaView extends FrameLayout {
    private ISSPMedia mMedia;
    private float mWidthHeightRatio;

    public AdMediaView(Context context) {
        super(context);
    }

    public AdMediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMedia(ISSPMedia media, float widthHeightRatio) {
        if (mMedia != null) {
            mMedia.recycle();
        }
        removeAllViews();
        mMedia = media;
        mWidthHeightRatio = widthHeightRatio;
        if (media != null) {
            View view = media.getMediaView();
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            media.loadMedia();
        }
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (mWidthHeightRatio > 0 && width > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width / mWidthHeightRatio), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
