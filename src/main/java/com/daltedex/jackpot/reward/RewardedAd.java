/*
 * Shows a card that waits for a native ad from the mediation SDK and reports the outcome to an
 * IRewardedAdListener. createView inflates and sizes the card, passes 536 and a load callback to
 * IHandleReward.requestAd, and posts a 10-second timeout. The load result and the timeout both
 * arrive as messages on RewardedAdHandler, so they are checked against the same timed-out and
 * cleared flags. On success the ad is shown, and a click presents the reward; on failure or
 * timeout the card is hidden. clearRewardedAd cancels pending messages and queues MSG_CLEAR_VIEW,
 * which destroys the ad and calls AdManager.finishRequest.
 */
package com.daltedex.jackpot.reward;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.daltedex.jackpot.JackPot;
import com.daltedex.jackpot.R;
import com.daltedex.jackpot.ijackpot.IDataCollect;
import com.daltedex.jackpot.ijackpot.IHandleReward;
import com.daltedex.jackpot.util.ToastWidget;
import com.eldedor.android.mediation.core.AdTemplate;
import com.eldedor.android.mediation.core.AdView;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSource;

import java.lang.ref.WeakReference;
import java.util.List;

public class RewardedAd {

    private IHandleReward iHandleReward;
    /**
     * Static so the static handler can log without going through a RewardedAd; each new RewardedAd
     * overwrites it.
     */
    static IDataCollect iDataCollect;

    /**
     * Holds the RewardedAd only weakly so that queued messages do not keep the card alive;
     * messages that arrive after the owner has been collected are dropped.
     */
    static class RewardedAdHandler extends Handler {

        public static final int MSG_SHOW_AD = 0;
        public static final int MSG_NO_AD = 1;
        public static final int MSG_TIME_OUT = 2;
        public static final int MSG_CLEAR_VIEW = 3;

        private WeakReference<RewardedAd> mReference;
        /**
         * Set once MSG_CLEAR_VIEW has run; every later message is ignored, so clearing happens
         * only once.
         */
        private boolean mCleared = false;
        /**
         * Once MSG_TIME_OUT has run, later load callbacks are dropped, since the card is decided.
         */
        private boolean mTimedOut = false;

        public RewardedAdHandler(RewardedAd rewardedAd) {
            mReference = new WeakReference<>(rewardedAd);
        }

        @Override
        public void handleMessage(Message msg) {
            RewardedAd rewardedAd = mReference.get();
            // After a timeout, show and no-ad messages are ignored, but a clear request is still
            // let through.
            if (rewardedAd == null || mCleared || (mTimedOut && msg.what != MSG_CLEAR_VIEW)) {
                return;
            }
            switch (msg.what) {
                case MSG_SHOW_AD:
                    // The load callback only signals completion; the ad itself is pulled from
                    // AdManager, and if none is available the card is torn down as a failure.
                    if (rewardedAd.tryFetchAd()) {
                        rewardedAd.showAd();
                    } else {
                        rewardedAd.clearRewardedAd();
                        rewardedAd.hideRewardedAd();
                        if (iDataCollect != null) {
                            iDataCollect.setDataCollect("LABA_NO_REWARD", "REWARDED_AD_FETCH_FAILURE");
                        }
                    }
                    // The outcome is decided, so the pending timeout is cancelled.
                    removeMessages(MSG_TIME_OUT);
                    break;
                case MSG_NO_AD:
                    rewardedAd.hideRewardedAd();
                    if (iDataCollect != null) {
                        iDataCollect.setDataCollect("LABA_NO_REWARD", "NO_REWARDED_AD");
                    }
                    removeMessages(MSG_TIME_OUT);
                    break;
                case MSG_TIME_OUT:
                    // An ad may already be cached when the timeout fires, so one last fetch is
                    // tried before giving up; setting mTimedOut first turns a late load message
                    // into a no-op.
                    mTimedOut = true;
                    if (rewardedAd.tryFetchAd()) {
                        rewardedAd.showAd();
                    } else {
                        rewardedAd.clearRewardedAd();
                        rewardedAd.hideRewardedAd();
                        if (iDataCollect != null) {
                            iDataCollect.setDataCollect("LABA_NO_REWARD", "REWARDED_AD_TIMEOUT");
                        }
                    }
                    break;
                case MSG_CLEAR_VIEW:
                    rewardedAd.clearRewardedView();
                    mCleared = true;
                    break;
            }
        }

    }

    /**
     * Load results are posted to the handler instead of being handled inline, so they pass through
     * the same timeout and cleared checks.
     */
    private AdsSource.LoadAdsCallBack mCallBack = new AdsSource.LoadAdsCallBack() {
        @Override
        public void onFinished() {
            getHandler().sendEmptyMessage(RewardedAdHandler.MSG_SHOW_AD);
        }

        @Override
        public void onFailed() {
            getHandler().sendEmptyMessage(RewardedAdHandler.MSG_NO_AD);
        }
    };

    private RewardedAdHandler mHandler;
    private FrameLayout mRootView;
    private IRewardedAdListener mListener;
    private NativeAds mAds;

    /**
     * Creates the handler lazily; the no-argument Handler constructor binds it to the looper of
     * the thread that makes the first call.
     */
    final RewardedAdHandler getHandler() {
        if (mHandler == null) {
            mHandler = new RewardedAdHandler(this);
        }
        return mHandler;
    }

    public RewardedAd() {
        iHandleReward = JackPot.getInstance().getHandleReward();
        iDataCollect = JackPot.getInstance().getDataCollect();
    }

    public void createView(FrameLayout rootView, IRewardedAdListener listener) {
        mListener = listener;
        mRootView = (FrameLayout) View.inflate(rootView.getContext(), R.layout.rewarded_ad_layout, null);
        View content = mRootView.findViewById(R.id.content);
        // The content width is the root's inner width minus the card drawable's padding, and its
        // height is 70% of that width. Example: a 1080-wide root with 40 padding on each side and
        // card padding of 20 on each side gives width 960 and height 672.
        int width = rootView.getWidth() - rootView.getPaddingRight() - rootView.getPaddingLeft();
        Drawable drawable = rootView.getContext().getResources().getDrawable(R.drawable.card);
        Rect padding = new Rect();
        if (drawable != null) {
            drawable.getPadding(padding);
        }
        width = width - padding.left - padding.right;
        int height = (int) (width * 0.7f);
        content.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        rootView.addView(mRootView);
        if (iHandleReward != null) {
            // Without an IHandleReward no load callback ever arrives, so only the timeout ends the
            // wait.
            iHandleReward.requestAd(536, mCallBack);
        }

        Animation animation = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.extract_progress);
        mRootView.findViewById(R.id.progress).startAnimation(animation);

        if (iDataCollect != null) {
            iDataCollect.setDataCollect("LABA_REWARDED_CARD_SHOWN", true);
        }

        // If neither load callback has arrived after 10000 ms, MSG_TIME_OUT forces a decision.
        getHandler().sendEmptyMessageDelayed(RewardedAdHandler.MSG_TIME_OUT, 10000);
    }

    /**
     * Keeps the first ad returned for 536 in mAds; a null or empty list means failure.
     */
    protected boolean tryFetchAd() {
        Context context = mRootView.getContext().getApplicationContext();
        List<NativeAds> ads = AdManager.getInstance().fetchNativeAd(context, 536);

        if (ads != null && ads.size() > 0) {
            mAds = ads.get(0);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Swaps the spinner for the ad view, binds mAds, shows a toast and makes the whole
     * click_layout area call clickRewardedAd.
     */
    protected void showAd() {
        Context context = mRootView.getContext().getApplicationContext();
        AdView adView = (AdView) mRootView.findViewById(R.id.ad);
        adView.setVisibility(View.VISIBLE);
        View progress = mRootView.findViewById(R.id.progress);
        progress.clearAnimation();
        progress.setVisibility(View.GONE);
        adView.setForegroundGravity(Gravity.CENTER_VERTICAL);
        adView.setAd(mAds, AdTemplate.no_description);
        ToastWidget.getInstance(context).showText(mRootView.getContext().getString(R.string.rewarded_ad_message), Gravity.CENTER, 0, 0, false);
        if (mListener != null) {
            mListener.onRewardShown();
        }
        mRootView.findViewById(R.id.click_layout).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickRewardedAd();
            }
        });

        if (iDataCollect != null) {
            iDataCollect.setDataCollect("LABA_REWARDED_AD_SHOWN", true);
        }
    }

    /**
     * Hides the card and lets the listener present the reward; the ad is left in place until
     * clearRewardedView runs.
     */
    protected void clickRewardedAd() {
        mRootView.setVisibility(View.GONE);
        if (mListener != null) {
            mListener.onPresentReward();
        }
    }

    protected void hideRewardedAd() {
        mRootView.setVisibility(View.GONE);
        if (mListener != null) {
            mListener.onGetAdFailure();
        }
    }

    /**
     * Destroys the held ad, empties the card and calls AdManager.finishRequest(536); when run
     * through MSG_CLEAR_VIEW, the handler ignores every message after it.
     */
    public void clearRewardedView() {
        if(mAds != null){
            mAds.destroy();
        }
        mRootView.removeAllViews();
        AdManager.getInstance().finishRequest(536);
    }

    /**
     * Removes any queued show, no-ad or timeout message before queueing the clear, so a stale
     * result cannot show an ad on a card that is being torn down.
     */
    public void clearRewardedAd() {
        RewardedAdHandler handler = getHandler();
        handler.removeMessages(RewardedAdHandler.MSG_SHOW_AD);
        handler.removeMessages(RewardedAdHandler.MSG_NO_AD);
        handler.removeMessages(RewardedAdHandler.MSG_TIME_OUT);
        handler.sendEmptyMessage(RewardedAdHandler.MSG_CLEAR_VIEW);
    }

    public interface IRewardedAdListener {
        void onRewardShown();
        void onPresentReward();
        void onGetAdFailure();
    }

}
