package com.daltedex.smartinput5.func;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** An app package installed on the device: this app itself, or a skin installed as an app. */
public class InstalledPackage extends AttachedPackageInfo {
    private final Context context;

    public InstalledPackage(Context context) {
        this(context, context.getPackageName());
    }

    public InstalledPackage(Context context, String packageName) {
        super(packageName);
        this.context = context;
    }

    @Override
    public boolean isAttached() {
        return false;
    }

    /** Asks the system to uninstall the package; this app itself is never removed from here. */
    @Override
    public boolean uninstall() {
        if (context.getPackageName().equals(getPackageName())) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
