package com.daltedex.smartinput5.func.resource.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A TextView of the app's screens. */
public class TTextView extends TextView {

    public TTextView(Context context) {
        super(context);
    }

    public TTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
