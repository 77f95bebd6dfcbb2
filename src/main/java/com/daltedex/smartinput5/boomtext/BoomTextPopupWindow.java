package com.daltedex.smartinput5.boomtext;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import abc.apple.emoji.theme.gif.keyboard.R;

/** The boom-text popup over the keyboard: it shows what the boom text will be made of. */
public class BoomTextPopupWindow extends PopupWindow {
    private static BoomTextPopupWindow sShowing;

    public BoomTextPopupWindow(Context context) {
        super(context);
        TextView content = new TextView(context);
        content.setText(R.string.boomtext_popup_hint);
        content.setGravity(Gravity.CENTER);
        content.setTextColor(0xFF000000);
        content.setBackgroundColor(0xFFFFF59D);
        setContentView(content);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** Shows the popup at the top of the anchor's window. */
    public void show(View anchor) {
        showAtLocation(anchor, Gravity.TOP, 0, 0);
        sShowing = this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (sShowing == this) {
            sShowing = null;
        }
    }

    public static boolean isPopupShowing() {
        return sShowing != null && sShowing.isShowing();
    }
}
