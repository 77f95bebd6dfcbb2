/*
 * Plays the bubbles clean animation in the given activity, counts a memory figure up in text, and
 * then either runs the finish view's animation or closes the activity. attach sets the layout,
 * wires the listeners, and after 300 ms starts both the counter and the bubbles. When the bubbles
 * end, the config decides between finishView.startFinishAnimation and finishing. The finish view
 * reports completion, which sets finished for isDone, and ad events, which go to MemoryManager as
 * phases.
 */
package com.daltedex.mmclean;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.daltedex.mmclean.bubbles.AnimView;
import com.daltedex.mmclean.bubbles.animation.CleanDoneAnimScene;
import com.daltedex.mmclean.ui.BubblesFinishView;

public class BubblesCleanAnim implements IAnimLifeCycle {
    View boostPageContainer;
    AnimView animView;
    BubblesFinishView finishView;
    boolean finished;
    long memorySize;
    private MemoryManager.MMCLeanMemoryInfo memoryInfo;

    public BubblesCleanAnim(long memorySize, MemoryManager.MMCLeanMemoryInfo memoryInfo) {
        this.memorySize = memorySize;
        this.memoryInfo = memoryInfo;
    }

    @Override
    public void attach(final Activity activity) {
        activity.setContentView(R.layout.activity_mmclean_bubbles);
        final MemoryManager manager = MemoryManager.getInstance(activity);
        // This local shadows the field, so the counter and the finish view use the fresh estimate,
        // while the bubbles take the constructor value through BubblesCleanAnim.this.
        long memorySize = manager.estimateCleanableMemory();
        boostPageContainer = activity.findViewById(R.id.boostPageContainer);
        animView = (AnimView) activity.findViewById(R.id.animView);
        finishView = (BubblesFinishView) activity.findViewById(R.id.finishView);

        animView.setAnimScene(new CleanDoneAnimScene(activity));
        animView.setOnBubblesAnimationListener(new AnimView.OnBubblesAnimationListener() {
            @Override
            public void onBubblesAnimationEnd() {
                if (!activity.isFinishing()) {
                    // INVISIBLE keeps the container's layout space while it is hidden.
                    boostPageContainer.setVisibility(View.INVISIBLE);
                    if (manager.getConfig().isEnabled()) {
                        finishView.startFinishAnimation(memorySize);
                    } else {
                        activity.finish();
                        MemoryManager.getInstance(activity).notifyAnimPhase2();
                    }
                }
            }
        });
        animView.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateMemorySize(activity, memorySize);
                animView.startAnimation(BubblesCleanAnim.this.memorySize);
            }
        }, 300);
        finishView.setAnimListener(new BubblesFinishView.OnMMCleanFinishAnimationListener() {
            @Override
            public void onAnimationFinish(boolean hasAd) {
                finished = true;
                MemoryManager.getInstance(activity).notifyAnimPhase2();
                // Only finishes when an ad was present; without one the activity stays open.
                if (!activity.isFinishing() && hasAd) {
                    activity.finish();
                }
            }
        });
        finishView.setAdListener(new IMMCleanAdListener() {
            @Override
            public void onAdsShown() {
                MemoryManager.getInstance(activity).notifyAnimPhase5();
            }

            @Override
            public void onAdsClick() {
                MemoryManager.getInstance(activity).notifyAnimPhase3();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onAdsClose() {
                // Closing the ad only reports the phase and leaves the activity open.
                MemoryManager.getInstance(activity).notifyAnimPhase4();
            }
        });
    }

    /**
     * Counts from 0 to the value over 2000 ms with ease in and out, e.g. 512 ends on "512 MB ".
     */
    final void animateMemorySize(final Activity activity, long memorySize) {
        final TextView valueView = (TextView) activity.findViewById(R.id.boostMemorySize);
        // The long is cast to int, so values above Integer.MAX_VALUE do not keep their value.
        ValueAnimator animator = ValueAnimator.ofInt(0, (int) memorySize);
        animator.setDuration(2000).addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                valueView.setText(value + " MB ");
            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    @Override
    public void resume() {
    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        finishView.setAnimListener(null);
        finishView.setAdListener(null);
        animView.setOnBubblesAnimationListener(null);
        // Listeners are detached before the ad is released.
        finishView.releaseAd();
    }

    @Override
    public boolean isDone() {
        return finished;
    }
}
