package com.daltedex.jackpot.util;

import android.content.Context;
import android.widget.Toast;

/**
 * One toast at a time: a new text replaces the one still showing.
 */
public class ToastWidget {
    private static ToastWidget sInstance;
    private final Context mContext;
    private Toast mToast;

    private ToastWidget(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized ToastWidget getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new ToastWidget(context);
        }
        return sInstance;
    }

    public void showText(String text, int gravity, int xOffset, int yOffset, boolean longDuration) {
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = Toast.makeText(mContext, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        mToast.setGravity(gravity, xOffset, yOffset);
        mToast.show();
    }
}
