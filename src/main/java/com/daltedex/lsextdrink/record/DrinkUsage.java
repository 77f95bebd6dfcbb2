/*
 * Event names and parameter keys for usage records, plus shortcuts that send the show, click, ad
 * show and ad click events through LsExtDrink.recordEvent. That method attaches network_connected
 * and, for lock-screen events, area.
 */
package com.daltedex.lsextdrink.record;

import com.daltedex.lsextdrink.LsExtDrink;

public class DrinkUsage {
    public static final String KEY_NETWORK_CONNECTED = "network_connected";
    public static final String KEY_AREA = "area";
    public static final String KEY_EXIT_REASON = "exit_reason";

    public static final String EVENT_SHOW = "DKWATER_SHOW";
    public static final String EVENT_CLICK = "DKWATER_CLICK";

    public static final String EVENT_DRINK_SHOW = "DKWATER_DRINK_SHOW";
    public static final String EVENT_DRINK_CLICK = "DKWATER_DRINK_CLICK";
    public static final String EVENT_SNOOZE_CLICK = "DKWATER_SNOOZE_CLICK";

    public static final String EVENT_AD_SHOW = "DKWATER_AD_SHOW";
    public static final String EVENT_AD_CLICK = "DKWATER_AD_CLICK";

    /**
     * Dropped silently when no IDrinkRecord is set on LsExtDrink; the flag only controls whether
     * the area parameter is added.
     */
    public static void reportShow(boolean lockScreen) {
        LsExtDrink.getInstance().recordEvent(EVENT_SHOW, lockScreen);
    }

    public static void reportClick(boolean lockScreen) {
        LsExtDrink.getInstance().recordEvent(EVENT_CLICK, lockScreen);
    }

    public static void reportAdShow(boolean lockScreen) {
        LsExtDrink.getInstance().recordEvent(EVENT_AD_SHOW, lockScreen);
    }

    public static void reportAdClick(boolean lockScreen) {
        LsExtDrink.getInstance().recordEvent(EVENT_AD_CLICK, lockScreen);
    }
}
