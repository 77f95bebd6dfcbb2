package com.daltedex.smartinput5.ui.assist;

import android.view.View;
import android.view.animation.Animation;

/** Ends the guide text's fade: keeps the final alpha, and hides the text after a fade-out. */
class AlphaAnimationListener implements Animation.AnimationListener {
    private final AssistDetailActivity activity;
    private final boolean appearing;
    private final float toValue;

    AlphaAnimationListener(AssistDetailActivity activity, boolean appearing, float toValue) {
        this.activity = activity;
        this.appearing = appearing;
        this.toValue = toValue;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        activity.guideTextLayout.setAlpha(toValue);
        if (!appearing) {
            activity.guideTextLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
