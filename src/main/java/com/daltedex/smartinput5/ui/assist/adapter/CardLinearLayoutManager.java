package com.daltedex.smartinput5.ui.assist.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/** A vertical list layout whose scrolling can be turned off (the AI panel's half mode). */
public class CardLinearLayoutManager extends LinearLayoutManager {
    private boolean scrollEnabled = true;

    public CardLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean scrollEnabled) {
        this.scrollEnabled = scrollEnabled;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }
}
