package com.daltedex.jackpot;

import com.daltedex.jackpot.ijackpot.IAccount;
import com.daltedex.jackpot.ijackpot.IDataCollect;
import com.daltedex.jackpot.ijackpot.IHandleReward;
import com.daltedex.jackpot.ijackpot.IMainDir;
import com.daltedex.jackpot.ijackpot.IShowJackPot;

/**
 * One host's registration: the interfaces it handed to JackPot.setIJackPot.
 */
public class JackPotImpl {
    private IDataCollect iDataCollect;
    private IShowJackPot iShowJackPot;
    private IHandleReward iHandleReward;
    private IAccount iAccount;
    private IMainDir iMainDir;

    public IDataCollect getiDataCollect() {
        return iDataCollect;
    }

    public void setiDataCollect(IDataCollect iDataCollect) {
        this.iDataCollect = iDataCollect;
    }

    public IShowJackPot getiShowJackPot() {
        return iShowJackPot;
    }

    public void setiShowJackPot(IShowJackPot iShowJackPot) {
        this.iShowJackPot = iShowJackPot;
    }

    public IHandleReward getiHandleReward() {
        return iHandleReward;
    }

    public void setiHandleReward(IHandleReward iHandleReward) {
        this.iHandleReward = iHandleReward;
    }

    public IAccount getiAccount() {
        return iAccount;
    }

    public void setiAccount(IAccount iAccount) {
        this.iAccount = iAccount;
    }

    public IMainDir getiMainDir() {
        return iMainDir;
    }

    public void setiMainDir(IMainDir iMainDir) {
        this.iMainDir = iMainDir;
    }
}
