package com.daltedex.applock.utils;

import com.daltedex.smartinput5.engine.Settings;

/**
 * The app-lock item of the function bar: shown while app lock is offered (bool setting 496 off
 * means the user has not turned it away), counted each time it shows and is clicked.
 */
public class AppLockIconManager {
    private static AppLockIconManager sInstance;
    private int shownCount;
    private int clickCount;

    public static synchronized AppLockIconManager a() {
        if (sInstance == null) {
            sInstance = new AppLockIconManager();
        }
        return sInstance;
    }

    /** The keyboard shows. */
    public void b() {
    }

    /** Whether the bar offers the app-lock item. */
    public boolean c() {
        return !Settings.getInstance().getBoolSetting(496);
    }

    /** The item was clicked. */
    public void e() {
        clickCount++;
    }

    /** The item was shown. */
    public void f() {
        shownCount++;
    }
}
