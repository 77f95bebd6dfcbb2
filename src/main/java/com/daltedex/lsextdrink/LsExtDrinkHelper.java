/*
 * Static helpers: a fixed table that maps clock time to eight reminder slots, and a network check
 * used when recording events.
 */
package com.daltedex.lsextdrink;

import android.content.Context;
import android.net.ConnectivityManager;
import android.support.annotation.Nullable;

import java.util.Calendar;

public class LsExtDrinkHelper {
    /**
     * Shared mutable calendar that getDrinkSlot reuses when it is passed null, so no calendar is
     * allocated per call.
     */
    private static Calendar cachedCalendar = Calendar.getInstance();

    public static int getDrinkSlot(@Nullable Calendar calendar) {
        int slot;
        if (calendar == null) {
            cachedCalendar.setTimeInMillis(System.currentTimeMillis());
            calendar = cachedCalendar;
        }

        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // && binds tighter than ||, so each branch reads as whole hours or an hour with a minute
        // bound. For example, 9:50 is slot 2, 9:51 falls through to -1, 11:00 is slot 3, 11:15 is
        // -1, and 11:30 opens slot 4.
        if (hour == 7 && minute <= 50) {
            slot = 1;
        } else if (hour == 8 || hour == 9 && minute <= 50) {
            slot = 2;
        } else if (hour == 10 || hour == 11 && minute == 0) {
            slot = 3;
        } else if (hour == 11 && minute >= 30 || hour == 12 || hour == 13 && minute <= 30) {
            slot = 4;
        } else if (hour == 14 || hour == 15 && minute == 0) {
            slot = 5;
        } else if (hour == 15 && minute >= 30 || hour == 16 || hour == 17 && minute <= 30) {
            slot = 6;
        } else if (hour == 18 || hour == 19 || hour == 20 && minute <= 30) {
            slot = 7;
        } else if (hour == 21 || hour == 22 && minute == 0) {
            slot = 8;
        } else {
            slot = -1;
        }
        return slot;
    }

    public static boolean isNetworkConnected(Context context) {
        try {
            ConnectivityManager mgr = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (mgr != null) {
                // Any non-null active network counts, and its connected state is not checked; any
                // exception yields false.
                return mgr.getActiveNetworkInfo() != null;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }
}
