package com.daltedex.tark.sp;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import com.daltedex.TPApplication;

import java.util.List;

/** Which app is in front, as far as the system lets this app see it. */
public class TopActivityMonitor {
    private static TopActivityMonitor sInstance;

    public static synchronized TopActivityMonitor getInstance() {
        if (sInstance == null) {
            sInstance = new TopActivityMonitor();
        }
        return sInstance;
    }

    /** The package of the foreground process, or null when none can be seen. */
    public String getTopPackage() {
        ActivityManager manager = (ActivityManager) TPApplication.getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                        && process.pkgList != null && process.pkgList.length > 0) {
                    return process.pkgList[0];
                }
            }
        }
        return null;
    }

    /** Records what is in front when the lock page is asked to finish. */
    public static void onLockFinished(Activity activity) {
        EventReporter.getInstance().record("FINISH_TOP", getInstance().getTopPackage());
    }

    /** Records what is in front once the lock page is gone. */
    public static void onLockDestroyed(Activity activity) {
        EventReporter.getInstance().record("DESTROY_TOP", getInstance().getTopPackage());
    }
}
