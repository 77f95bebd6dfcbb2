package com.daltedex.jackpot.reward;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a reward from a prize's JSON by its type.
 */
public class RewardFactory {

    public static Reward createReward(JSONObject object) throws JSONException {
        String type = object.getString("type");
        switch (type) {
            case "skin":
                return new RewardSkin(object);
            case "font":
                return new RewardFont(object);
            case "emoji":
                return new RewardEmoji(object);
            case "wallpaper":
                return new RewardWallPaper(object);
            case "apps":
                return new RewardApps(object);
            case "ad":
                return new RewardAd(object);
            default:
                throw new JSONException("unknown reward type " + type);
        }
    }
}
