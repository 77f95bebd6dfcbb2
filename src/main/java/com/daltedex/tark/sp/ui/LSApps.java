package com.daltedex.tark.sp.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.daltedex.tark.sp.data.AppInfo;

import java.util.ArrayList;
import java.util.List;

/** A row of app icons on the lock screen; a tap opens the app. */
public class LSApps extends LinearLayout {
    private static final int MAX_APPS = 4;

    public LSApps(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** Reloads the row with the first launchable apps other than this one. */
    public void refresh() {
        PackageManager manager = getContext().getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        List<AppInfo> apps = new ArrayList<>();
        for (ResolveInfo info : manager.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            Intent launch = manager.getLaunchIntentForPackage(packageName);
            if (apps.size() < MAX_APPS && launch != null && !packageName.equals(getContext().getPackageName())) {
                apps.add(new AppInfo(String.valueOf(info.loadLabel(manager)), info.loadIcon(manager), launch));
            }
        }
        setApps(apps);
    }

    public void setApps(List<AppInfo> apps) {
        removeAllViews();
        for (final AppInfo app : apps) {
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(app.icon);
            icon.setContentDescription(app.label);
            icon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    getContext().startActivity(app.launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                }
            });
            addView(icon, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
