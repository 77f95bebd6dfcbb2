package com.daltedex.applock;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * The apps that can be locked (every launchable app); a checked row is locked.
 */
public class AppLockListActivity extends ListActivity {
    public static final String EXTRA_ENTRANCE = "AppLockListActivity.EXTRA_ENTRANCE";
    private static final String STORE = "app_lock";
    private static final String KEY_LOCKED = "locked_packages";

    private final List<String> packages = new ArrayList<>();

    public static void start(Context context, String entrance) {
        Intent intent = new Intent(context, AppLockListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ENTRANCE, entrance);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PackageManager pm = getPackageManager();
        List<String> labels = new ArrayList<>();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            if (!packages.contains(info.activityInfo.packageName)) {
                packages.add(info.activityInfo.packageName);
                labels.add(String.valueOf(info.loadLabel(pm)));
            }
        }
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, labels));
        getListView().setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        java.util.Set<String> locked = getSharedPreferences(STORE, MODE_PRIVATE)
                .getStringSet(KEY_LOCKED, new java.util.HashSet<String>());
        for (int i = 0; i < packages.size(); i++) {
            getListView().setItemChecked(i, locked.contains(packages.get(i)));
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        java.util.Set<String> locked = new java.util.HashSet<>(getSharedPreferences(STORE, MODE_PRIVATE)
                .getStringSet(KEY_LOCKED, new java.util.HashSet<String>()));
        if (l.isItemChecked(position)) {
            locked.add(packages.get(position));
        } else {
            locked.remove(packages.get(position));
        }
        getSharedPreferences(STORE, MODE_PRIVATE).edit().putStringSet(KEY_LOCKED, locked).apply();
    }
}
