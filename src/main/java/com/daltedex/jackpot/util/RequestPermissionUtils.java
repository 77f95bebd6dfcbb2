/*
 * Checks runtime permissions and, if any is missing, starts RequestPermissionActivity to ask for
 * them. The listener is called back once the request ends or turns out to be unneeded. The
 * listener is kept in a single static field shared by all callers, so a second request made before
 * the first ends replaces the first listener, which then never fires.
 */
package com.daltedex.jackpot.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class RequestPermissionUtils {
    private static IRequestPermissionResultListener sPermissionlistener = null;

    /**
     * Calls the stored listener at most once, then clears it so a later call does nothing and the
     * listener is no longer held.
     */
    public static void onRequestFinished() {
        if (sPermissionlistener != null) {
            sPermissionlistener.permissionRequestFinish();
            sPermissionlistener = null;
        }
    }

    public static void request(final Context context, String[] permissions,
            IRequestPermissionResultListener listener) {
        sPermissionlistener = listener;
        if (permissions != null && permissions.length > 0) {
            boolean have = true;
            for (String permission : permissions) {
                if (!havePermission(context, permission)) {
                    have = false;
                    break;
                }
            }
            if (have) {
                onRequestFinished();
            } else {
                // NEW_TASK lets a context that is not an activity, such as the application, start
                // the activity.
                Intent it = new Intent();
                it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                Bundle bundle=new Bundle();
                bundle.putStringArray(RequestPermissionActivity.LIST_KEY,permissions);
                it.putExtras(bundle);
                it.setClass(context, RequestPermissionActivity.class);
                context.startActivity(it);
            }
        } else {
            onRequestFinished();
        }
    }


    /**
     * Any exception from the check is logged and counted as denied; 0 is
     * PackageManager.PERMISSION_GRANTED.
     */
    public static boolean havePermission(Context context, String permission) {
        int result = -1;
        try {
            result = ContextCompat.checkSelfPermission(context, permission);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result == 0;
    }


    public interface IRequestPermissionResultListener {
        public void permissionRequestFinish();
    }
}
