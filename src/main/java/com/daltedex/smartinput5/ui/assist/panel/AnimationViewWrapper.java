package com.daltedex.smartinput5.ui.assist.panel;

import android.view.View;
import android.view.ViewGroup;

/** Sets a view's size, margin or offset in pixels, for the panel's value animators. */
public class AnimationViewWrapper {
    private final View view;

    public AnimationViewWrapper(View view) {
        this.view = view;
    }

    public void setBottomMargin(int bottomMargin) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).bottomMargin = bottomMargin;
            view.setLayoutParams(params);
        }
    }

    public void setHeight(int height) {
        view.getLayoutParams().height = height;
        view.requestLayout();
    }

    public void setWidth(int width) {
        view.getLayoutParams().width = width;
        view.requestLayout();
    }

    public void setTranslationY(int translationY) {
        view.setTranslationY(translationY);
    }
}
