package com.daltedex.applock.utils;

import com.daltedex.applock.AppLockManager;

public class AppLockUtils {
    /** The pattern was drawn for this package: it is let through without a lock. */
    public static void skipLock(String packageName) {
        AppLockManager.getInstance().onAppUnlocked(packageName);
    }
}
