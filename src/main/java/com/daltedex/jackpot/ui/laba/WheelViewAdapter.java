package com.daltedex.jackpot.ui.laba;

import android.view.View;
import android.view.ViewGroup;

/**
 * The items a WheelView rolls through.
 */
public interface WheelViewAdapter {
    int getItemsCount();

    /**
     * The view of item index, reusing convertView when it is given.
     */
    View getItem(int index, View convertView, ViewGroup parent);
}
