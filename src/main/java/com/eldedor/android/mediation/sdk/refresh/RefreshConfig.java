package com.eldedor.android.mediation.sdk.refresh;

import com.eldedor.android.mediation.utility.TimeUtility;

import java.util.Calendar;

/**
 * A daily window ("HH:mm" to "HH:mm") in which a loader refreshes its cached ads every interval
 * seconds, at most maxTimes times, the first one startDelay seconds after the cache fills.
 */
public class RefreshConfig {
    private final int mStartMinute;
    private final int mEndMinute;
    public final long interval;
    public final int maxTimes;
    public final long startDelay;

    public RefreshConfig(String startTime, String endTime, int interval, int maxTimes, int startDelay) {
        mStartMinute = minuteOfDay(startTime);
        mEndMinute = minuteOfDay(endTime);
        this.interval = interval * 1000L;
        this.maxTimes = maxTimes;
        this.startDelay = startDelay * 1000L;
    }

    private static int minuteOfDay(String time) {
        String[] parts = time.split(":");
        int minute = Integer.parseInt(parts[0].trim()) * 60 + Integer.parseInt(parts[1].trim());
        if (minute < 0 || minute > 24 * 60) {
            throw new IllegalArgumentException("bad time " + time);
        }
        return minute;
    }

    public boolean matchStartEndTime() {
        long[] startEnd = getStartEndTime();
        long now = TimeUtility.currentTimeMillis();
        return now >= startEnd[0] && now < startEnd[1];
    }

    /**
     * Today's window in milliseconds.
     */
    public long[] getStartEndTime() {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(TimeUtility.currentTimeMillis());
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        long midnight = day.getTimeInMillis();
        return new long[]{midnight + mStartMinute * 60000L, midnight + mEndMinute * 60000L};
    }

    @Override
    public String toString() {
        return mStartMinute + "-" + mEndMinute + "min every " + interval + "ms max " + maxTimes;
    }
}
