/*
 * Runs the reward timer as a single shared service and persists the progress toward the next tick
 * through StorageStore, a preferences wrapper. startCounting loads how many milliseconds of the
 * current tick were already counted, and schedules an ElapsedTask for the remainder only while a
 * video plays and the listener's reward is below 750. Each time the task fires it asks the
 * listener to advance, clears the stored progress and reschedules a full tick until the listener
 * refuses. pauseCounting, resetCounting and the logout broadcast stop the cycle. Every method that
 * touches the timer, elapsed or rewardDone holds the instance lock, including the timer thread.
 */
package com.daltedex.smallvideo.reward;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.daltedex.smallvideo.App;
import com.daltedex.smallvideo.media.MediaPlayerManager;
import com.daltedex.smallvideo.util.Logger;
import com.daltedex.smallvideo.util.PreferenceHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class RewardServiceImpl implements RewardService {
    /**
     * Length of one tick in milliseconds, because it is passed straight to Timer.schedule.
     */
    public static final long MAX_ELAPSED = 400L;
    public static final String REWARD_ELAPSED_KEY = "sc_reward_elapsed";
    private static RewardService instance;
    /**
     * Always a StorageStore, which is why onLogout can cast it to reach the checker.
     */
    private static Storage storage = new StorageStore();
    private String tag = getClass().getSimpleName();
    private RewardListener listener;
    /**
     * Milliseconds already counted toward the current tick, mirrored under REWARD_ELAPSED_KEY so
     * progress survives a restart.
     */
    private long elapsed;
    private long startTime;
    private Timer timer;
    /**
     * While true, a pending ElapsedTask returns without advancing and does not reschedule.
     */
    private boolean rewardDone = false;

    private SwiftCallLogoutReceiver logoutReceiver = new SwiftCallLogoutReceiver();

    private RewardServiceImpl() {
    }

    @Override
    public void save(String key, Object value) {
        storage.save(key, value);
        Logger.debug(tag, "save " + key + " " + value);
    }

    @Override
    public Object load(String key, Object value) {
        return storage.load(key, value);
    }

    /**
     * Resets the storage checker, then stops counting and zeroes the stored progress; the logout
     * receiver and RewardPanel's 4202 result both arrive here.
     */
    @Override
    public void onLogout() {
        ((StorageStore) storage).getChecker().reset();
        resetCounting();
    }

    @Override
    public void onStop() {

    }

    /**
     * Does nothing until setListener has been called, because both the 750 check and the animation
     * need the listener.
     */
    @Override
    public synchronized void startCounting() {
        if (listener != null) {
            startTime = System.currentTimeMillis();
            rewardDone = listener.getReward() >= 750L;
            elapsed = (long) storage.load(REWARD_ELAPSED_KEY, 0L);
            // Only the unfinished part of the tick is waited: with 150 stored, the task fires
            // after 250 ms; with 500 stored the wait is clamped to 0 and the task fires at once.
            long timeToWait = MAX_ELAPSED - elapsed;
            if (timeToWait <= 0) {
                timeToWait = 0;
            }
            // When the reward is already 750 or no video plays, no timer is scheduled and counting
            // stays idle until the next call.
            if (!rewardDone && isPlayingVideo()) {
                listener.playAnimation();
                scheduleTimer(timeToWait);
            }
        }
    }

    /**
     * A cancelled Timer cannot take new tasks, so the field is cleared and scheduleTimer always
     * builds a fresh one.
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Cancelling first keeps at most one pending ElapsedTask; when called from inside ElapsedTask,
     * the cancel lets the running task finish.
     */
    private void scheduleTimer(long timeToWait) {
        cancelTimer();
        timer = new Timer();
        timer.schedule(new ElapsedTask(), timeToWait);
    }

    /**
     * Banks the time since startCounting into the stored progress so the next start waits only for
     * the rest.
     */
    @Override
    public synchronized void pauseCounting() {
        if (listener != null) {
            listener.showFinishTip();
            long timeElapsed = (System.currentTimeMillis() - startTime);
            if (timeElapsed > 0) {
                // Only banks when the sum stays below 400: with 100 stored and 250 ms gone, 350 is
                // saved and the timer is cancelled; with 300 stored and 250 ms gone nothing is
                // saved and the pending task still fires.
                if ((timeElapsed + elapsed) < MAX_ELAPSED) {
                    elapsed += timeElapsed;
                    storage.save(REWARD_ELAPSED_KEY, elapsed);
                    rewardDone = true;
                    cancelTimer();
                }
            }
        }
    }

    @Override
    public void notifyRewardStop() {
        if (listener != null) {
            listener.reload();
        }
    }

    /**
     * Zeroes the stored progress and blocks further ticks; counting restarts only through
     * startCounting.
     */
    @Override
    public synchronized void resetCounting() {
        elapsed = 0;
        storage.save(REWARD_ELAPSED_KEY, elapsed);
        rewardDone = true;
        startTime = 0;
        if (listener != null) {
            listener.showFinishTip();
        }
        cancelTimer();
    }

    /**
     * Any exception while getting the player counts as not playing, so startCounting then
     * schedules nothing.
     */
    private boolean isPlayingVideo() {
        boolean playing = false;
        IjkMediaPlayer mediaPlayer;
        try {
            mediaPlayer = MediaPlayerManager.getInstance().getPlayer();
        } catch (Exception e) {
            return playing;
        }
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playing = true;
        }
        return playing;
    }

    @Override
    public void unregisterLogoutReceiver() {
        LocalBroadcastManager.getInstance(App.getContext())
                .unregisterReceiver(logoutReceiver);
    }

    /**
     * The receiver calls onLogout, so registration must be paired with unregisterLogoutReceiver to
     * stop it receiving.
     */
    @Override
    public void registerLogoutReceiver() {
        LocalBroadcastManager.getInstance(App.getContext())
                .registerReceiver(logoutReceiver, new IntentFilter("action.swiftcall.logout"));
    }

    /**
     * The null check and creation both sit inside the class lock, so concurrent first calls still
     * build a single instance.
     */
    public static RewardService getInstance() {
        synchronized (RewardServiceImpl.class) {
            if (instance == null) {
                synchronized (RewardServiceImpl.class) {
                    instance = new RewardServiceImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setListener(RewardListener listener) {
        this.listener = listener;
    }

    public class SwiftCallLogoutReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("RewardServiceImpl", "logout!");
            onLogout();
        }
    }


    /**
     * Runs on the Timer thread and locks the service, so it cannot interleave with startCounting,
     * pauseCounting or resetCounting.
     */
    private class ElapsedTask extends TimerTask {

        @Override
        public void run() {
            synchronized (RewardServiceImpl.this) {
                if (rewardDone) {
                    return;
                }
                if (listener != null) {
                    // tryIncrement returning false marks the reward done and ends the chain of
                    // ticks.
                    rewardDone = !listener.tryIncrement();
                }
                // A completed tick leaves no partial progress, so the stored value goes back to 0
                // before the next full wait.
                elapsed = 0;
                storage.save(REWARD_ELAPSED_KEY, elapsed);
                startTime = System.currentTimeMillis();
                if (!rewardDone) {
                    // The next tick waits the full 400 ms because the counted progress was just
                    // cleared.
                    scheduleTimer(MAX_ELAPSED);
                }
            }
        }
    }

    /**
     * Maps typed values onto PreferenceHelper, with the type of the default or value choosing the
     * getter or putter.
     */
    static class StorageStore extends Storage {
        private final String dateKey = "01234567890_date";
        PreferenceHelper prefs;
        private Checker checker;

        StorageStore() {
            prefs = PreferenceHelper.getInstance();
            checker = new DailyChecker(this);
        }

        public Checker getChecker() {
            return checker;
        }

        @Override
        public Object load(String key, Object param) {
            // Both load and save consult the checker first and reset it when it reports invalid.
            if (!checker.isValid()) {
                checker.reset();
            }
            if (param instanceof Long) {
                return prefs.getLong(key, ((Long) param).longValue());
            } else if (param instanceof Integer) {
                return prefs.getInt(key, ((Integer) param).intValue());
            } else if (param instanceof String) {
                return prefs.getString(key, (String) param);
            } else if (param instanceof Boolean) {
                return prefs.getBoolean(key, ((Boolean) param).booleanValue());
            }
            // Types other than Long, Integer, String and Boolean, null included, end here; callers
            // passing 0 get an Integer back and those passing 0L a Long.
            throw new IllegalArgumentException("param type not supported");
        }

        @Override
        public void save(String key, Object param) {
            if (!checker.isValid()) {
                checker.reset();
            }
            new DateFormatter();
            // Every save also records today's date as yyyy/MM/dd under dateKey, even when the
            // value type is then skipped.
            prefs.putString(dateKey, DateFormatter.formatToday());
            if (param instanceof Long) {
                prefs.putLong(key, ((Long) param).longValue());
            } else if (param instanceof Integer) {
                prefs.putInt(key, ((Integer) param).intValue());
            } else if (param instanceof String) {
                prefs.putString(key, (String) param);
            } else if (param instanceof Boolean) {
                prefs.putBoolean(key, ((Boolean) param).booleanValue());
            }
        }

        static class DateFormatter {
            private DateFormatter() {}

            /**
             * Uses the device's default time zone, so the date rolls over at local midnight.
             */
            static String formatToday() {
                return new SimpleDateFormat("yyyy/MM/dd").format(new Date());
            }
        }
    }
}
