package com.daltedex.jackpot.reward;

import com.daltedex.jackpot.JackPot;
import com.daltedex.jackpot.ijackpot.IHandleReward;
import com.daltedex.jackpot.util.ExternalStorage;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An emoji plugin: once downloaded (id_in_app.tpep in the emoji folder) the host turns it on.
 */
public class RewardEmoji extends RewardPlugin {

    public RewardEmoji(JSONObject obj) throws JSONException {
        super(obj);
    }

    @Override
    protected void doPostAction() {
        IHandleReward handleReward = JackPot.getInstance().getHandleReward();
        if (handleReward == null || mRootView == null) {
            return;
        }
        File parent = ExternalStorage.getDirectory(mRootView.getContext(), ExternalStorage.DIR_EMOJI_PLUGIN);
        if (parent != null) {
            File file = new File(parent, RewardActionDownload.getEmojiFileNameFromShortId(id_in_app));
            handleReward.setEmojiEnable(file.getAbsolutePath(), actionObject.optString("action_url"));
        }
    }
}
