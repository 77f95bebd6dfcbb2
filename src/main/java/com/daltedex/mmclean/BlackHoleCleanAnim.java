/*
 * Plays the black hole clean animation inside the given activity, then either shows a landing ad
 * or closes the activity. attach inflates the layout, starts play shortly afterward and wires the
 * ad listener. When the animation ends, the MemoryManager config decides between showing the ad
 * over a dimmed background and finishing at once. Ad callbacks report numbered phases to
 * MemoryManager and finish the activity. Close clicks and entry completion set adFinished, which
 * isDone returns.
 */
package com.daltedex.mmclean;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ch.ux.animate_landing_ad.Client;
import com.ch.ux.animate_landing_ad.api.ILandingAdView;
import com.ch.ux.animate_landing_ad.api.LandingAdListener;
import com.daltedex.mmclean.blackhole.BlackHoleView;

public class BlackHoleCleanAnim implements IAnimLifeCycle {
    private ViewGroup container;
    BlackHoleView blackHoleView;
    ILandingAdView landingAdView;
    FrameLayout landingContainer;
    boolean adFinished;
    /**
     * Passed unchanged to the view's play call.
     */
    long cleanedSize;
    private MemoryManager.MMCLeanMemoryInfo memoryInfo;

    public BlackHoleCleanAnim(long cleanedSize, MemoryManager.MMCLeanMemoryInfo memoryInfo) {
        this.cleanedSize = cleanedSize;
        this.memoryInfo = memoryInfo;
    }

    @Override
    public void attach(final Activity activity) {
        final MemoryManager manager = MemoryManager.getInstance(activity);

        // Inflated with no parent and then used as the whole content view.
        container = (ViewGroup) (activity.getLayoutInflater().inflate(R.layout.activity_mmclean_blackhole, null));
        activity.setContentView(container);
        blackHoleView = (BlackHoleView) activity.findViewById(R.id.blackHoleView);
        landingContainer = (FrameLayout) activity.findViewById(R.id.landingContainer);
        landingAdView = new Client().createView(activity);

        blackHoleView.setMMCleanInfo(memoryInfo);
        // Play is posted on the view's queue to start 100 ms after attach.
        blackHoleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                blackHoleView.play(cleanedSize);
            }
        }, 100);
        blackHoleView.setBlackHoleAnimationListener(new BlackHoleView.OnBlackHoleAnimationListener() {
            @Override
            public void onBlackHoleAnimationEnd() {
                // Nothing happens if the activity is already closing, for example after a back
                // press.
                if (!activity.isFinishing()) {
                    if (manager.getConfig().isEnabled()) {
                        landingAdView.setTitleText(manager.getCleanMessage())
                            .setNativeAds(manager.getNativeAd());
                        blackHoleView.setVisibility(View.GONE);
                        View view = landingAdView.getView();
                        // Semi-transparent black with alpha 0xB0 out of 0xFF behind the ad.
                        view.setBackgroundColor(Color.parseColor("#b0000000"));
                        landingContainer.addView(view);
                        landingAdView.show();
                    } else {
                        activity.finish();
                        MemoryManager.getInstance(activity).notifyAnimPhase2();
                    }
                }
            }
        });
        landingAdView.setListener(new LandingAdListener() {
            @Override
            public void onAdShown(int code) {
                MemoryManager.getInstance(activity).notifyAnimPhase5();
            }

            @Override
            public void onAdClick(int code) {
                MemoryManager.getInstance(activity).notifyAnimPhase3();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onAdClose(int code) {
                MemoryManager.getInstance(activity).notifyAnimPhase4();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onCloseClick(boolean autoClose) {
                // Marks the run as done, so MMCleanActivity's back press skips reporting phase 1.
                adFinished = true;
                MemoryManager.getInstance(activity).notifyAnimPhase2();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onEntryFinished(boolean doAnim) {
                adFinished = true;
                MemoryManager.getInstance(activity).notifyAnimPhase2();
                // When the entry animates, the activity stays open; without animation it closes
                // right away.
                if (!activity.isFinishing() && !doAnim) {
                    activity.finish();
                }
            }

        });
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        // Listeners are cleared before destroy, so later callbacks from either view find no
        // listener.
        blackHoleView.setBlackHoleAnimationListener(null);
        landingAdView.setListener(null);
        landingAdView.destroy();
    }

    @Override
    public boolean isDone() {
        return adFinished;
    }
}
