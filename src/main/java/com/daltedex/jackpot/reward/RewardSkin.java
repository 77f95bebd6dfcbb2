package com.daltedex.jackpot.reward;

import com.daltedex.jackpot.JackPot;
import com.daltedex.jackpot.constant.CommonConstant;
import com.daltedex.jackpot.ijackpot.IHandleReward;
import com.daltedex.jackpot.util.ExternalStorage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A skin: once downloaded (id_in_app.tps in the skin folder) the host applies it.
 */
public class RewardSkin extends RewardPlugin {

    public RewardSkin(JSONObject obj) throws JSONException {
        super(obj);
    }

    @Override
    protected void doPostAction() {
        IHandleReward handleReward = JackPot.getInstance().getHandleReward();
        if (handleReward == null || mRootView == null) {
            return;
        }
        File parent = ExternalStorage.getDirectory(mRootView.getContext(), CommonConstant.DIR_SKIN);
        if (parent != null) {
            handleReward.setSkinEnable(new File(parent, id_in_app + CommonConstant.SKIN_POSTFIX).getAbsolutePath());
        }
    }
}
