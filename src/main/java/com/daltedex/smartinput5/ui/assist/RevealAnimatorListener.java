package com.daltedex.smartinput5.ui.assist;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Ends the guide text's circular reveal: after a closing reveal the text is hidden. */
class RevealAnimatorListener extends AnimatorListenerAdapter {
    private final AssistDetailActivity activity;
    private final boolean appearing;

    RevealAnimatorListener(AssistDetailActivity activity, boolean appearing) {
        this.activity = activity;
        this.appearing = appearing;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!appearing) {
            activity.guideTextLayout.setVisibility(View.GONE);
        }
    }
}
