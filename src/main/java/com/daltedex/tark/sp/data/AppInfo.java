package com.daltedex.tark.sp.data;

import android.content.Intent;
import android.graphics.drawable.Drawable;

/** An app shown in the lock screen's apps row. */
public class AppInfo {
    public String label;
    public Drawable icon;
    public Intent launchIntent;

    public AppInfo(String label, Drawable icon, Intent launchIntent) {
        this.label = label;
        this.icon = icon;
        this.launchIntent = launchIntent;
    }
}
