package com.daltedex.jackpot.ijackpot;

/**
 * The host's main storage folder, under which the rewards' downloads are kept.
 */
public interface IMainDir {

    String getMainDir();
}
