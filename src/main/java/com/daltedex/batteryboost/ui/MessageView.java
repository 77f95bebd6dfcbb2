/*
 * Shows an icon with a small count badge drawn over its right edge, and fills it in through the
 * MessageWidget methods. setLife writes a positive count into the badge, or the plus string
 * otherwise, and setOnClick makes the whole view clickable. The badge's side length comes from a
 * styled attribute or a default and is fixed at construction.
 */
package com.daltedex.batteryboost.ui;

import abc.apple.emoji.theme.gif.keyboard.R;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daltedex.batteryboost.MessageWidget;

import java.io.File;

public class MessageView extends RelativeLayout implements MessageWidget {
    private ImageView iconView;
    private TextView countView;
    /**
     * Badge width and height in pixels; it must be set before init, which reads it.
     */
    private int size;

    private static final int DEFAULT_SIZE = 10;

    public MessageView(Context context) {
        super(context);
        size = DEFAULT_SIZE;
        init(context);
    }

    public MessageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MessageView);
        // Reads the first attribute of the MessageView styleable as a pixel dimension, falling
        // back to 10 pixels; recycle releases the array once the value is read.
        size = (int) a.getDimension(0, DEFAULT_SIZE);
        a.recycle();
        init(context);
    }


    private void init(Context context) {
        iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.notice_icon);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(ALIGN_PARENT_RIGHT);
        addView(iconView, iconParams);

        countView = new TextView(context);
        countView.setTextColor(0xffffffff);
        countView.setBackgroundResource(R.drawable.dot_bg);
        // Text size is given in raw pixels, taken from a resource dimension that is already
        // converted to pixels.
        countView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dot_textsize));
        countView.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(size, size);
        textParams.addRule(ALIGN_PARENT_RIGHT);
        // Added after the icon and aligned to the same right edge, so the badge is drawn on top of
        // the icon's corner.
        addView(countView, textParams);
    }


    @Override
    public void setImage(File drawableFile) {

    }

    @Override
    public void setLife(int life, int max) {
        // Zero and negative values both show the plus resource string; for example, 3 shows "3"
        // and 0 shows the plus.
        if (life > 0) {
            countView.setText(+life + "");
        } else {
            countView.setText(getResources().getString(R.string.plus));
        }
    }

    @Override
    public void setOnClick(OnClickListener listener) {
        setOnClickListener(listener);
    }

}
