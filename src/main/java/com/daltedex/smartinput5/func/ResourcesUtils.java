package com.daltedex.smartinput5.func;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.support.v4.util.Pair;

/** Names and icons of the apps on the device. */
public class ResourcesUtils {
    /** The app's label and icon, or null when the package is not installed. */
    public static Pair<String, Drawable> getAppInfo(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(packageName, 0);
            return new Pair<>(String.valueOf(pm.getApplicationLabel(info)), pm.getApplicationIcon(info));
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
