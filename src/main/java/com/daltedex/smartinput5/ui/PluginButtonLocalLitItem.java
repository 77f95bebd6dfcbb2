package com.daltedex.smartinput5.ui;

import android.content.Context;

/** An item lit for its first clicks: the given number of clicks turns the light off. */
public class PluginButtonLocalLitItem extends PluginButtonItem {
    private int clicksLeft;

    public PluginButtonLocalLitItem(Context context, String guidePointId, int litClicks) {
        super(context, guidePointId);
        clicksLeft = litClicks;
        setLit(litClicks > 0);
        getView().setOnTouchListener((v, event) -> {
            if (event.getAction() == android.view.MotionEvent.ACTION_UP && clicksLeft > 0
                    && --clicksLeft == 0) {
                setLit(false);
            }
            return false;
        });
    }
}
