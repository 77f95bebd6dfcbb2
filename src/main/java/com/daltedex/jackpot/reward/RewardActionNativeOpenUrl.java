/*
 * Opens the reward's required "action_url" through the IHandleReward taken from JackPot at
 * construction time. It reports started, then finished, or reports failed if no activity can
 * handle the URL.
 */
package com.daltedex.jackpot.reward;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.text.TextUtils;

import com.daltedex.jackpot.JackPot;
import com.daltedex.jackpot.ijackpot.IHandleReward;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 打开外部链接
 */
public class RewardActionNativeOpenUrl extends RewardAction {

    private IHandleReward iHandleReward;
    private String mUrl;

    public RewardActionNativeOpenUrl(Reward reward, JSONObject obj) throws JSONException {
        super(reward, obj);
        mUrl = obj.getString("action_url");
        iHandleReward = JackPot.getInstance().getHandleReward();
    }

    @Override
    public void doAction(Context context) {
        mActionListener.onActionStarted();
        try {
            // With no handler or an empty URL, nothing is opened, yet onActionFinished is still
            // reported.
            if (iHandleReward != null && !TextUtils.isEmpty(mUrl)) {
                iHandleReward.nativeOpenUrl(mUrl, context);
            }
            mActionListener.onActionFinished();
        } catch (ActivityNotFoundException e) {
            mActionListener.onActionFailed();
        }
    }
}
