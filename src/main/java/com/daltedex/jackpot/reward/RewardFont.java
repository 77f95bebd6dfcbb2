package com.daltedex.jackpot.reward;

import com.daltedex.jackpot.JackPot;
import com.daltedex.jackpot.ijackpot.IHandleReward;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A font: once downloaded the host turns on the font package named by id_in_app.
 */
public class RewardFont extends RewardPlugin {

    public RewardFont(JSONObject obj) throws JSONException {
        super(obj);
    }

    @Override
    protected void doPostAction() {
        IHandleReward handleReward = JackPot.getInstance().getHandleReward();
        if (handleReward != null) {
            handleReward.setFontEnable(RewardActionDownload.getPkgNameFromShortId(id_in_app));
        }
    }
}
