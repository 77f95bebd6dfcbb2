package com.daltedex.applock;

import android.text.TextUtils;

/**
 * The app lock's state: which package is locked now (until its pattern is drawn).
 */
public class AppLockManager {
    public static final String TAG = "AppLock";

    private static final AppLockManager instance = new AppLockManager();

    private String lockingPackage;

    public static AppLockManager getInstance() {
        return instance;
    }

    public String getLockingPackage() {
        return lockingPackage;
    }

    /** A package comes to the front while locked: it stays locked until its pattern is drawn. */
    public void onAppLocked(String packageName) {
        lockingPackage = packageName;
    }

    public void onAppUnlocked(String packageName) {
        if (TextUtils.equals(lockingPackage, packageName)) {
            lockingPackage = null;
        }
    }
}
