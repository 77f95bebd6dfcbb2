package com.daltedex.applock.utils;

import com.daltedex.TPApplication;
import com.daltedex.smartinput5.usage.UserDataCollect;

/**
 * The app-lock item of the function bar. The bar always offers it: its screen sets app lock up
 * or unlocks the list. Each show and click of the item is recorded.
 */
public class AppLockIconManager {
    private static AppLockIconManager sInstance;

    public static synchronized AppLockIconManager getInstance() {
        if (sInstance == null) {
            sInstance = new AppLockIconManager();
        }
        return sInstance;
    }

    /** The keyboard shows. */
    public void onKeyboardShow() {
    }

    /** Whether the bar offers the app-lock item. */
    public boolean isIconEnabled() {
        return true;
    }

    /** The item was clicked. */
    public void onIconClick() {
        record("APP_LOCK_ICON_CLICK");
    }

    /** The item was shown. */
    public void onIconShow() {
        record("APP_LOCK_ICON_SHOW");
    }

    private void record(String key) {
        UserDataCollect.getInstance(TPApplication.getAppContext()).setItem(key, true, "/COMMERCIAL/APP_LOCK/");
    }
}
