package com.daltedex.mmclean;

import android.app.Activity;
import android.view.ViewGroup;

import com.ch.ux.animate_landing_ad.Client;
import com.ch.ux.animate_landing_ad.api.ILandingAdView;
import com.ch.ux.animate_landing_ad.api.LandingAdListener;
import com.daltedex.mmclean.rocket.RocketView;

/**
 * Runs the clean screen inside an activity. attach inflates the rocket layout, passes in the
 * memory and app figures, and starts the rocket. When the rocket ends, the activity either closes,
 * if the config is disabled, or the container's content is swapped for a landing ad view titled
 * with the clean message. Callbacks on both views forward each event to the MemoryManager
 * singleton's listener and finish the activity where needed. release uses the views created in
 * attach, so it must follow attach.
 */
public class RocketJetCleanAnim implements IAnimLifeCycle {
    private long animDuration;

    private RocketView rocketView;
    ILandingAdView landingAdView;

    ViewGroup container;

    private MemoryManager.MMCLeanMemoryInfo memoryInfo;
    private MemoryManager.MMCleanAppInfo appInfo;
    /**
     * Set to true on a close click or when the entry finishes, but not on an ad click or ad close,
     * so isDone stays false in those cases.
     */
    boolean finished;

    public RocketJetCleanAnim(long animDuration, MemoryManager.MMCLeanMemoryInfo memoryInfo,
                              MemoryManager.MMCleanAppInfo appInfo) {
        this.animDuration = animDuration;
        this.memoryInfo = memoryInfo;
        this.appInfo = appInfo;
    }

    @Override
    public void attach(final Activity activity) {
        container = (ViewGroup) activity.getLayoutInflater()
                .inflate(R.layout.activity_mmclean_rocket_jet, null);

        activity.setContentView(container);

        rocketView = (RocketView) activity.findViewById(R.id.rocketView);

        landingAdView = new Client().createView(activity);

        rocketView.setMMCleanMemoryInfo(memoryInfo);
        rocketView.setMMCleanAppInfo(appInfo);

        rocketView.setOnRocketAnimationListener(new RocketView.OnRocketAnimationListener() {
            @Override
            public void onRocketAnimationEnd() {
                // The activity may already be closing when the animation ends, so the ad view is
                // not built for it.
                if (activity.isFinishing()) {
                    return;
                }

                MemoryManager memoryManager = MemoryManager.getInstance(activity);
                MemoryManager.MMCleanConfig config = memoryManager.getConfig();
                if (!config.isEnabled()) {
                    activity.finish();
                    MemoryManager.getInstance(activity).notifyAnimPhase2();
                    return;
                }

                // getNativeAd may return null when no usable ad is ready, and that null is passed
                // to the landing view as is.
                landingAdView.setTitleText(memoryManager.getCleanMessage()).setNativeAds(memoryManager.getNativeAd());
                container.removeAllViews();
                container.addView(landingAdView.getView());
                landingAdView.show();
            }
        });

        landingAdView.setListener(new LandingAdListener() {
            @Override
            public void onAdShown(int adId) {
                MemoryManager.getInstance(activity).notifyAnimPhase5();
            }

            @Override
            public void onAdClick(int adId) {
                MemoryManager.getInstance(activity).notifyAnimPhase3();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onAdClose(int adId) {
                MemoryManager.getInstance(activity).notifyAnimPhase4();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onCloseClick(boolean isFromAd) {
                finished = true;
                MemoryManager.getInstance(activity).notifyAnimPhase2();
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }

            @Override
            public void onEntryFinished(boolean isFromAd) {
                finished = true;
                MemoryManager.getInstance(activity).notifyAnimPhase2();
                // Unlike onCloseClick, the activity is left open when the entry finish comes from
                // the ad.
                if (!activity.isFinishing() && !isFromAd) {
                    activity.finish();
                }
            }

        });

        rocketView.startRocket(animDuration);
    }

    @Override
    public void resume() {

    }

    @Override
    public void stop() {

    }

    @Override
    public void release() {
        // Both listeners are cleared before the ad view is destroyed, so no callback reaches the
        // activity after release.
        rocketView.setOnRocketAnimationListener(null);
        landingAdView.setListener(null);
        landingAdView.destroy();
    }

    @Override
    public boolean isDone() {
        return finished;
    }

}
