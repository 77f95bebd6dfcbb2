package com.daltedex.smartinput5.ui;

import android.view.View;

/** What a function-bar item does when it is clicked. */
public interface PluginButtonItemOnClick {
    void onClick(View view);
}
