package com.daltedex.jackpot;

import com.daltedex.jackpot.ijackpot.IDataCollect;

/**
 * Hands the game's events to the host's collector, each key followed by the suffix the host
 * registered with. A host without a collector gets nothing.
 */
class DataCollectWrapper implements IDataCollect {
    private final JackPot mJackPot;
    private final IDataCollect mDataCollect;

    DataCollectWrapper(JackPot jackPot, IDataCollect dataCollect) {
        mJackPot = jackPot;
        mDataCollect = dataCollect;
    }

    private String key(String key) {
        return mJackPot.currentSuffix == null ? key : key + mJackPot.currentSuffix;
    }

    @Override
    public void setDataCollect(String key, String value) {
        if (mDataCollect != null) {
            mDataCollect.setDataCollect(key(key), value);
        }
    }

    @Override
    public void setDataCollect(String key, boolean value) {
        if (mDataCollect != null) {
            mDataCollect.setDataCollect(key(key), value);
        }
    }

    @Override
    public void setDataCollect(String key, long value) {
        if (mDataCollect != null) {
            mDataCollect.setDataCollect(key(key), value);
        }
    }
}
