package com.daltedex.jackpot.net;

/**
 * The reward server's address: the path below the server named by the system property
 * SERVER_PROPERTY. Without it the address is the bare path, which no request can reach.
 */
public class HttpCmd {
    public static final String SERVER_PROPERTY = "jackpot.server";
    public static final String REWARD_PATH = "/jackpot/reward";

    public static String getUrl() {
        return System.getProperty(SERVER_PROPERTY, "") + REWARD_PATH;
    }
}
