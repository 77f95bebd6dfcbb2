package com.daltedex.smartinput5.func.permission;

import android.content.Context;

import com.daltedex.jackpot.util.RequestPermissionUtils;

import java.util.List;

/** Checks and requests the runtime permissions the keyboard's features need. */
public class PermissionManager {
    private final Context context;

    public PermissionManager(Context context) {
        this.context = context.getApplicationContext();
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
     * Returns true when every permission is granted already; otherwise asks the user for them and
     * returns false.
     */
    public boolean requestPermissions(List<String> permissions) {
        if (hasPermissions(permissions)) {
            return true;
        }
        RequestPermissionUtils.request(context, permissions.toArray(new String[permissions.size()]),
                null);
        return false;
    }
}
