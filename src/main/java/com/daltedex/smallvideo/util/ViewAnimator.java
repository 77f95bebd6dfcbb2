package com.daltedex.smallvideo.util;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.daltedex.smallvideo.R;

/** Starts the spinning loading animation on the feeds' loading and refresh icons. */
public class ViewAnimator {

    public static void startAnimation(View view) {
        view.startAnimation(AnimationUtils.loadAnimation(view.getContext(), R.anim.biu_load_waiting));
    }

    public static void animateRefresh(View view) {
        if (view.getAnimation() == null) {
            startAnimation(view);
        }
    }

    public static void animateLoading(View view) {
        startAnimation(view);
    }
}
