package com.daltedex.tark.sp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import java.util.List;

/**
 * Several installed apps may carry this lock screen; only one of them (the first by package name)
 * shows it, the others have low priority.
 */
public class LowPriorityUtil {
    public static boolean isAllowed(Context context) {
        List<ResolveInfo> hosts = context.getPackageManager()
                .queryBroadcastReceivers(new Intent(Intent.ACTION_POWER_CONNECTED), 0);
        String first = null;
        for (ResolveInfo host : hosts) {
            String packageName = host.activityInfo.packageName;
            if (host.activityInfo.name.equals(SPReceiver.class.getName())
                    && (first == null || packageName.compareTo(first) < 0)) {
                first = packageName;
            }
        }
        return first == null || first.equals(context.getPackageName());
    }
}
