package com.daltedex.mmclean.bubbles;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

/**
 * Draws an AnimScene for a given time and tells its listener when that time is up.
 */
public class AnimView extends View {
    public interface OnBubblesAnimationListener {
        void onBubblesAnimationEnd();
    }

    private AnimScene animScene;
    private OnBubblesAnimationListener listener;
    private ValueAnimator animator;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimScene(AnimScene animScene) {
        this.animScene = animScene;
        invalidate();
    }

    public void setOnBubblesAnimationListener(OnBubblesAnimationListener listener) {
        this.listener = listener;
    }

    public void startAnimation(long duration) {
        if (animator != null) {
            animator.cancel();
        }
        if (animScene != null) {
            animScene.start(getWidth(), getHeight(), duration);
        }
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onBubblesAnimationEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (animScene != null) {
            animScene.draw(canvas, AnimationUtils.currentAnimationTimeMillis());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }
}
