package com.daltedex.jackpot.net;

import com.daltedex.jackpot.JackPot;
import com.daltedex.jackpot.ijackpot.IHandleReward;

/**
 * The reward request's address: the path below the host's server (IHandleReward.getServerUrl).
 * Without a host server the address is the bare path, which no request can reach.
 */
public class HttpCmd {
    public static final String REWARD_PATH = "/jackpot/reward";

    public static String getUrl() {
        IHandleReward handleReward = JackPot.getInstance().getHandleReward();
        String server = handleReward == null ? null : handleReward.getServerUrl();
        if (server == null) {
            return REWARD_PATH;
        }
        return server.endsWith("/") ? server.substring(0, server.length() - 1) + REWARD_PATH : server + REWARD_PATH;
    }
}
