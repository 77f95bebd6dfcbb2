/*
 * Ad-backed reward. load asks IHandleReward for ads under the number 535 and starts a 10-second
 * timeout. Whichever of the ad callback or the timeout runs first sets mAdLoadEnded, and later
 * ones do nothing. A fetched ad leads to onRequestFinished; a failure, an empty result or the
 * timeout instead loads the backup reward with the same listener. destroy releases the ad, the
 * backup, any pending timeout and the request for that same number.
 */
package com.daltedex.jackpot.reward;

import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.daltedex.jackpot.JackPot;
import com.daltedex.jackpot.R;
import com.daltedex.jackpot.ijackpot.IDataCollect;
import com.daltedex.jackpot.ijackpot.IHandleReward;
import com.eldedor.android.mediation.core.Ads;
import com.eldedor.android.mediation.core.AdTemplate;
import com.eldedor.android.mediation.core.AdView;
import com.eldedor.android.mediation.core.NativeAds;
import com.eldedor.android.mediation.sdk.AdManager;
import com.eldedor.android.mediation.sdk.AdsSource;

import java.lang.ref.WeakReference;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardAd extends Reward {
	/**
	 * The backup that was actually loaded; destroy releases it.
	 */
	private Reward mBackupReward;
	/**
	 * The candidate backup passed to load, kept for the ad-callback path.
	 */
	private Reward mRewardAdbackupReward;
    private IRewardRequestListener mListener;

    private IHandleReward iHandleReward;

    NativeAds mAds;

    /**
     * Kept so destroy can remove a timeout that has not yet fired.
     */
    private Handler mTimeoutHandler;

    @Override
    public void destroy() {
        if(mAds != null) {
            mAds.destroy();
        }
        if (mBackupReward != null) {
            mBackupReward.destroy();
            mBackupReward = null;
        }
        if (mTimeoutHandler != null) {
            mTimeoutHandler.removeCallbacksAndMessages(null);
        }
        AdManager.getInstance().finishRequest(535);
    }

    public RewardAd(JSONObject obj) throws JSONException {
        super();
        iHandleReward = JackPot.getInstance().getHandleReward();
        iDataCollect = JackPot.getInstance().getDataCollect();
	}

	IDataCollect iDataCollect;

	/**
	 * One-shot flag shared by both ad callbacks and the timeout, so only the first outcome is
	 * acted on.
	 */
	boolean mAdLoadEnded = false;

	private static final long MAX_AD_LOADING_TIME = 10000; // 10s

	/**
	 * Holds the reward weakly so a pending ad request does not keep it alive. If the reward has
	 * been collected, the callback is ignored.
	 */
	private static class AdsCallBack implements AdsSource.LoadAdsCallBack {
		private final WeakReference<RewardAd> mRewardAd;

		public AdsCallBack(RewardAd ad) {
			mRewardAd = new WeakReference<RewardAd>(ad);
		}

		@Override
		public void onFinished() {
			final RewardAd ad = mRewardAd.get();
			if (null == ad) {
				return;
			}
			if (!ad.mAdLoadEnded) {
				ad.mAdLoadEnded = true;
				// Only the first returned ad is used.
				List<NativeAds> lst = ad.iHandleReward.fetchAd(535);
                if(lst != null && lst.size() > 0) {
					ad.mAds = lst.get(0);
                    ad.mListener.onRequestFinished(ad);
				} else {
					ad.useBackupReward(ad.mListener, ad.mRewardAdbackupReward);
				}
			}
		}

		@Override
		public void onFailed() {
			final RewardAd ad = mRewardAd.get();
			if (null == ad) {
				return;
			}
			if (!ad.mAdLoadEnded) {
				ad.mAdLoadEnded = true;
				ad.useBackupReward(ad.mListener, ad.mRewardAdbackupReward);
			}
		}

	}

	@Override
	public void load(final IRewardRequestListener listener, final Reward bquReward) throws JSONException {
		if (null != iHandleReward) {
		    mListener = listener;
		    mRewardAdbackupReward = bquReward;
            iHandleReward.requestAd(535, new AdsCallBack(RewardAd.this));
		}
        // new Handler() binds to the calling thread's Looper, so load must be called on a thread
        // that has one.
        Handler h = mTimeoutHandler = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (!mAdLoadEnded) {
					mAdLoadEnded = true;
					// Uses load's own arguments rather than the fields, because the fields are set
					// only when iHandleReward is non-null.
					useBackupReward(listener, bquReward);
				}
			}
		}, MAX_AD_LOADING_TIME);
		if (iDataCollect != null) {
			iDataCollect.setDataCollect("LABA_GET_AD_REWARD", true);
		}
	}

	/**
	 * Loads the backup with a null backup of its own, so the fallback chain stops after one level.
	 * A JSONException or a missing backup reports onRequestFailed.
	 */
	final void useBackupReward(IRewardRequestListener listener, Reward backupReward) {
		if (backupReward != null) {
			mBackupReward = backupReward;
			try {
				backupReward.load(listener, null);
			} catch (JSONException e) {
				if (listener != null) {
					listener.onRequestFailed();
				}
			}
		} else {
			if (listener != null) {
				listener.onRequestFailed();
			}
		}
	}

	@Override
	protected View createRewardView(FrameLayout parent) {
		Context context = parent.getContext();
		View rootView = View.inflate(context, R.layout.reward_ad_layout, null);

		AdView adView = (AdView) rootView.findViewById(R.id.content);
		adView.setForegroundGravity(Gravity.CENTER_VERTICAL);
		// Relies on mAds, which only the onFinished path sets, so the view should be built only
		// after onRequestFinished.
		adView.setAd(mAds, AdTemplate.no_description);
        mAds.setOnAdsClickListener(new Ads.OnAdsClickListener() {
            @Override
            public void onAdsClick() {
				if (iDataCollect != null) {
					iDataCollect.setDataCollect("LABA_CLICK_AD_REWARD", true);
					iDataCollect.setDataCollect("LABA_CLICKED_REWARD_TYPE", type);
				}
				mAcceptListener.onRewardAccepted(RewardAd.this);
            }
        });
		if (iDataCollect != null) {
			iDataCollect.setDataCollect("LABA_SHOW_AD_REWARD", true);
		}
		return rootView;
	}

	@Override
	protected void onViewDisplayed(Context context) {
		super.onViewDisplayed(context);
		if (mAcceptListener != null) {
			mAcceptListener.onRewardShown(this);
		}
	}

	@Override
	protected void doAction(Context context) {
	}

	@Override
	protected void doPostAction() {

	}

}
