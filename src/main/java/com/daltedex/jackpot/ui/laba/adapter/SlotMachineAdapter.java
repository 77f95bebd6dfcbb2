package com.daltedex.jackpot.ui.laba.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daltedex.jackpot.ui.laba.WheelViewAdapter;

/**
 * The slot machine's symbols on a wheel: each item is a tile in its own colour with its name.
 */
public class SlotMachineAdapter implements WheelViewAdapter {
    private static final int[] COLORS = {
            0xFF1E88E5, 0xFF8E24AA, 0xFFFDD835, 0xFF43A047, 0xFFF4511E, 0xFF00ACC1
    };

    private final Context mContext;
    private final String[] mItems;

    public SlotMachineAdapter(Context context, String[] items) {
        mContext = context;
        mItems = items;
    }

    @Override
    public int getItemsCount() {
        return mItems.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        int color = COLORS[index % COLORS.length];
        view.setBackgroundColor(color);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(14);
        // Dark text on the light tiles, white on the others.
        view.setTextColor(Color.luminance(color) > 0.5f ? Color.BLACK : Color.WHITE);
        view.setText(mItems[index]);
        return view;
    }
}
