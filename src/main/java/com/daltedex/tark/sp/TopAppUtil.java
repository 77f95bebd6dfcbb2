package com.daltedex.tark.sp;

public class TopAppUtil {
    /** The ad space of the lock page's ad, whose clicks open in the browser. */
    static final int LOCK_SCREEN_AD_SPACE = 575;

    public static int getBrowserId() {
        return LOCK_SCREEN_AD_SPACE;
    }
}
