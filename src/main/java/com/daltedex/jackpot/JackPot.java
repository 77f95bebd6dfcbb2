/*
 * Keeps a process-wide registry of jackpot callback bundles, keyed by invoker name. setIJackPot
 * records the current invoker and suffix, and stores a JackPotImpl the first time an invoker
 * appears. Every getter looks up the bundle of whichever invoker was set last. If none is
 * registered, the getter prints a stack trace and returns null, so setIJackPot must run before the
 * getters return anything. The startJackPot variants launch LabaActivity, and getLife reads the
 * saved life count from shared preferences.
 */
package com.daltedex.jackpot;

import android.content.Context;
import android.content.Intent;

import com.daltedex.jackpot.ijackpot.IAccount;
import com.daltedex.jackpot.ijackpot.IDataCollect;
import com.daltedex.jackpot.ijackpot.IHandleReward;
import com.daltedex.jackpot.ijackpot.IMainDir;
import com.daltedex.jackpot.ijackpot.IShowJackPot;
import com.daltedex.jackpot.util.SharePreferenceUtil;

import java.util.HashMap;

/**
 * single instance
 */
public class JackPot {

    private static JackPot instance;

    public static boolean useAppStorage = false;
    /**
     * Static, so the invoker set most recently by any caller decides which bundle every getter
     * returns.
     */
    public static String currentInvoker;
    String currentSuffix;

    private JackPot() {}

    /**
     * Maps each invoker name to its callback bundle; only the first registration for a name is
     * kept.
     */
    private HashMap<String, JackPotImpl> map = new HashMap<>();

    public static JackPot getInstance() {
        if (instance == null) {
            synchronized (JackPot.class) {
                if (instance == null) {
                    instance = new JackPot();
                }
            }
        }
        return instance;
    }

    /**
     * Always switches the current invoker and suffix, even for a name already registered. In that
     * case the callbacks passed in are discarded and the earlier bundle stays. The shared instance
     * is returned so calls can be chained.
     */
    public JackPot setIJackPot(String invoker, String suffix,
                               IDataCollect iDataCollect,
                               IShowJackPot iShowJackPot,
                               IHandleReward iHandleReward,
                               IAccount iAccount,
                               IMainDir iMainDir) {
        currentInvoker = invoker;
        currentSuffix = suffix;
        if (map.containsKey(currentInvoker)) {
            return instance;
        }
        JackPotImpl jackPotImpl = new JackPotImpl();
        jackPotImpl.setiDataCollect(iDataCollect);
        jackPotImpl.setiShowJackPot(iShowJackPot);
        jackPotImpl.setiHandleReward(iHandleReward);
        jackPotImpl.setiAccount(iAccount);
        jackPotImpl.setiMainDir(iMainDir);
        map.put(currentInvoker, jackPotImpl);
        return instance;
    }

    public void startJackPot(Context context) {
        startJackPot(context, false);
    }

    /**
     * Launches with auto-play off and CLEAR_TASK, so the target task is emptied before the game
     * screen opens.
     */
    public void startJackPotClearTask(Context context) {
        startJackPot(context, false, true);
    }

    public void startJackPot(Context context, boolean isAutoPlay) {
        startJackPot(context, isAutoPlay, false);
    }

    /**
     * NEW_TASK allows launching from a non-activity context, and NO_ANIMATION skips the
     * transition. The auto-play choice travels to LabaActivity as an intent extra. Launch failures
     * are only logged.
     */
    public void startJackPot(Context context, boolean isAutoPlay, boolean clearTask) {
        Intent intent = new Intent(context, LabaActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (clearTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.putExtra(LabaActivity.KEY_AUTOPLAY, isAutoPlay);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After this, getInstance builds a fresh, empty registry. currentInvoker is static and keeps
     * its old value, but it matches no entry, so every getter returns null until setIJackPot runs
     * again.
     */
    public void destroy() {
        map.clear();
        instance = null;
    }

    /**
     * Reads the saved life, defaulting to 3, and reports 3 once a nonzero countdown deadline has
     * passed. Example: stored life 0, deadline 1000, now 1500 gives 3. With a deadline of 0, the
     * stored value is returned as is.
     */
    public int getLife(Context context) {
        int life = (int) SharePreferenceUtil.getValue(context, "LABA_LIFE", 3);
        long countdownTarget = (long) SharePreferenceUtil.getValue(context, "LABA_COUNTDOWN", 0L);
        long now = System.currentTimeMillis();
        if (countdownTarget != 0 && now >= countdownTarget) {
            life = 3;
        }
        return life;
    }

    public IHandleReward getHandleReward() {
        try {
            if (hasTag(currentInvoker)) {
                return map.get(currentInvoker).getiHandleReward();
            }
        } catch (JackPotException e) {
            e.printStackTrace();
        } catch (NullPointerException e){
            e.printStackTrace();
        }
        return null;
    }

    public IAccount getAccount() {
        try {
            if (hasTag(currentInvoker)) {
                return map.get(currentInvoker).getiAccount();
            }
        } catch (JackPotException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Unlike the other getters, this one returns a new DataCollectWrapper around the registered
     * collector, tied to this instance, rather than the collector itself.
     */
    public IDataCollect getDataCollect() {
        try {
            if (hasTag(currentInvoker)) {
                IDataCollect dataCollect = map.get(currentInvoker).getiDataCollect();
                return new DataCollectWrapper(this, dataCollect);
            }
        } catch (JackPotException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public IShowJackPot getIShowJackPot() {
        try {
            if (hasTag(currentInvoker)) {
                return map.get(currentInvoker).getiShowJackPot();
            }
        } catch (JackPotException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    public IMainDir getIMainDir() {
        try {
            if (hasTag(currentInvoker)) {
                return map.get(currentInvoker).getiMainDir();
            }
        } catch (JackPotException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reports a missing tag by throwing instead of returning false, so each getter falls through
     * its catch block to return null.
     */
    private boolean hasTag(String tag) throws JackPotException {
        if (!map.containsKey(tag)) {
            throw new JackPotException("not found tag: " + tag);
        }
        return true;
    }
}
