package com.daltedex.smallvideo.view.widget;

import android.animation.ValueAnimator;

/** Applies each animated height to the header. */
class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    private final RefreshHeader header;

    HeightUpdateListener(RefreshHeader header) {
        this.header = header;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        header.setVisibleHeight((Integer) animation.getAnimatedValue());
    }
}
