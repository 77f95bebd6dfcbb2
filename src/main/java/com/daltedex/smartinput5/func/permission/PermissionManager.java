package com.daltedex.smartinput5.func.permission;

import android.content.Context;

import com.daltedex.jackpot.util.RequestPermissionUtils;

import java.util.List;

/**
 * Checks and requests the runtime permissions the keyboard's features need. A feature may switch
 * requests off while its screen cannot host the system's permission dialog; a feature that marks
 * itself waiting for a request (setRequesting) is still asked for.
 */
public class PermissionManager {
    private static boolean sRequesting;
    private static boolean sRequestEnabled = true;

    private final Context context;
    private IRequestPermissionResultListener resultListener;

    /** Told how the next request ended. */
    public interface IRequestPermissionResultListener {
        void onPermissionDenied();

        void onPermissionGranted();

        void permissionRequestFinish();
    }

    public PermissionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /** Marks that a feature is waiting for a permission request to end. */
    public static void setRequesting(boolean requesting) {
        sRequesting = requesting;
    }

    public static void setRequestEnabled(boolean enabled) {
        sRequestEnabled = enabled;
    }

    public void setResultListener(IRequestPermissionResultListener listener) {
        resultListener = listener;
    }

    public boolean hasPermissions(List<String> permissions) {
        for (String permission : permissions) {
            if (!RequestPermissionUtils.havePermission(context, permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns true when every permission is granted already; otherwise asks the user for them
     * (unless requests are switched off and no feature waits for one) and returns false. The
     * result listener, if any, hears whether they were granted once the request ends.
     */
    public boolean requestPermissions(final List<String> permissions) {
        if (hasPermissions(permissions)) {
            return true;
        }
        if (!sRequestEnabled && !sRequesting) {
            return false;
        }
        final IRequestPermissionResultListener listener = resultListener;
        resultListener = null;
        RequestPermissionUtils.request(context, permissions.toArray(new String[permissions.size()]),
                new RequestPermissionUtils.IRequestPermissionResultListener() {
                    @Override
                    public void permissionRequestFinish() {
                        if (listener == null) {
                            return;
                        }
                        if (hasPermissions(permissions)) {
                            listener.onPermissionGranted();
                        } else {
                            listener.onPermissionDenied();
                        }
                        listener.permissionRequestFinish();
                    }
                });
        return false;
    }
}
