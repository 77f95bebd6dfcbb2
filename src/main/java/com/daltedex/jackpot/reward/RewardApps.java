package com.daltedex.jackpot.reward;

import com.daltedex.jackpot.JackPot;
import com.daltedex.jackpot.ijackpot.IHandleReward;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An app shown as a picture: once its package is downloaded the host installs it.
 */
public class RewardApps extends RewardImageOnly {
    protected File downloadedApp;

    public RewardApps(JSONObject obj) throws JSONException {
        super(obj);
    }

    @Override
    protected void doPostAction() {
        IHandleReward handleReward = JackPot.getInstance().getHandleReward();
        if (handleReward != null && downloadedApp != null && downloadedApp.isFile()) {
            handleReward.setAppsEnable(downloadedApp);
        }
    }
}
