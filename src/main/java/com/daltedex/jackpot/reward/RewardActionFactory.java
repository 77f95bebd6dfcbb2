package com.daltedex.jackpot.reward;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a reward's action from its action_type.
 */
public class RewardActionFactory {
    public static final String ACTION_DOWNLOAD = "download";
    public static final String ACTION_CALLBACK = "callback";
    public static final String ACTION_NATIVE_OPEN_URL = "native_open_url";

    public static RewardAction createRewardAction(Reward reward, JSONObject action) throws JSONException {
        String actionType = action.getString("action_type");
        switch (actionType) {
            case ACTION_DOWNLOAD:
                return new RewardActionDownload(reward, action);
            case ACTION_CALLBACK:
                return new RewardActionCallBack(reward, action);
            case ACTION_NATIVE_OPEN_URL:
                return new RewardActionNativeOpenUrl(reward, action);
            default:
                throw new JSONException("unknown action_type " + actionType);
        }
    }
}
