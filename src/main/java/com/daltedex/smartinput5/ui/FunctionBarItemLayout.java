package com.daltedex.smartinput5.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** One slot of the function bar: it holds one item's view, centred at the item's inner width. */
public class FunctionBarItemLayout extends FrameLayout {
    private PluginButtonItem item;

    public FunctionBarItemLayout(Context context) {
        super(context);
    }

    public FunctionBarItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Puts the item (or nothing, for null) into the slot. */
    public void setItem(PluginButtonItem item, int width, int innerWidth) {
        this.item = item;
        removeAllViews();
        ViewGroup.LayoutParams own = getLayoutParams();
        if (own != null && width > 0) {
            own.width = width;
            setLayoutParams(own);
        }
        if (item == null) {
            return;
        }
        View view = item.getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        addView(view, new LayoutParams(innerWidth > 0 ? innerWidth : LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public PluginButtonItem getItem() {
        return item;
    }

    /** Padding around the item's view inside the slot. */
    public void setContentPadding(int left, int top, int right, int bottom) {
        if (getChildCount() > 0) {
            getChildAt(0).setPadding(left, top, right, bottom);
        }
    }
}
