package com.daltedex.jackpot.ijackpot;

/**
 * Host-side statistics: the game reports its events as key and value.
 */
public interface IDataCollect {

    void setDataCollect(String key, String value);

    void setDataCollect(String key, boolean value);

    void setDataCollect(String key, long value);
}
