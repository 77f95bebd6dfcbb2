package com.daltedex.tark.sp.ui;

import android.view.View;

import com.daltedex.tark.sp.SPActivity;

/** The notification page's title bar leads back to the main page. */
public class BackClickListener implements View.OnClickListener {
    private final NotificationsView view;

    public BackClickListener(NotificationsView view) {
        this.view = view;
    }

    @Override
    public void onClick(View clicked) {
        if (view.context instanceof SPActivity) {
            ((SPActivity) view.context).showMainPage();
        }
    }
}
