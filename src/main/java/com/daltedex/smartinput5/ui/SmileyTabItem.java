package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;

import abc.apple.emoji.theme.gif.keyboard.R;

/**
 * One tab of the smiley pad under its guide point: its icon, and a dot that marks the tab as new
 * until the user has opened it once.
 */
public class SmileyTabItem {
    private static final String STORE = "smiley_tab_guide_points";
    private final Context context;
    private final String guidePointId;
    private final View view;

    public SmileyTabItem(Context context, String guidePointId) {
        this.context = context;
        this.guidePointId = guidePointId;
        view = LayoutInflater.from(context).inflate(R.layout.smiley_tab_item, null);
    }

    public View getView() {
        return view;
    }

    private SharedPreferences getStore() {
        return context.getSharedPreferences(STORE, Context.MODE_PRIVATE);
    }

    /** Shows the dot while the tab has not been opened. */
    public void refreshGuidePoint() {
        boolean seen = getStore().getBoolean(guidePointId, false);
        view.findViewById(R.id.smiley_tab_guide_point).setVisibility(seen ? View.GONE : View.VISIBLE);
    }

    /** The tab was opened: its dot goes for good. */
    public void markSelected() {
        getStore().edit().putBoolean(guidePointId, true).apply();
        refreshGuidePoint();
    }
}
