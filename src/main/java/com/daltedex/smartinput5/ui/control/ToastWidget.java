package com.daltedex.smartinput5.ui.control;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.daltedex.TPApplication;

/** Shows the app's short messages. A new message replaces the one still on screen. */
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

    public static ToastWidget getInstance() {
        return getInstance(TPApplication.getAppContext());
    }

    public void showToast(String text) {
        showToast(text, false);
    }

    public void showToast(String text, boolean longDuration) {
        showText(text, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0, longDuration);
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
