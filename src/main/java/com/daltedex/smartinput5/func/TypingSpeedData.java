package com.daltedex.smartinput5.func;

import com.daltedex.smartinput5.provider.ProviderHelper;

/**
 * The user's typing per day: the characters committed and the seconds spent typing, kept under
 * the day's date as "commit,time".
 */
public class TypingSpeedData {
    private static final String STORE = "typing_speed";

    /** One day's typing. */
    public static class Meta {
        public int commit;
        public int time;
    }

    /** The day's typing, or null when none was kept (or it has fewer commits than minCommit). */
    public Meta getMeta(String date, int minCommit) {
        String value = ProviderHelper.getPreferences(STORE).getString(date, null);
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        Meta meta = new Meta();
        meta.commit = Integer.parseInt(parts[0]);
        meta.time = Integer.parseInt(parts[1]);
        return meta.commit < minCommit ? null : meta;
    }

    /** Characters per minute for the commits made in the given seconds. */
    public static int getSpeed(int commit, int time) {
        return commit * 60 / time;
    }
}
