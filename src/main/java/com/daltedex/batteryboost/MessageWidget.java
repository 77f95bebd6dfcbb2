package com.daltedex.batteryboost;

import android.view.View;

import java.io.File;

/** A notice icon with a count. */
public interface MessageWidget {
    void setImage(File drawableFile);

    void setLife(int life, int max);

    void setOnClick(View.OnClickListener listener);
}
