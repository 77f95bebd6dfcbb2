package com.daltedex.rnstore.mybox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;

/** The option button of a My Box item; it knows the position of its item in the grid. */
public class OptionView extends Button {
    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The position of the grid cell this button is in, or -1 outside a grid. */
    public int getPosition() {
        View child = this;
        while (child.getParent() instanceof View) {
            View parent = (View) child.getParent();
            if (parent instanceof AdapterView) {
                return ((AdapterView<?>) parent).getPositionForView(child);
            }
            child = parent;
        }
        return -1;
    }
}
