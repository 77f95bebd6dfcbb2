package com.daltedex.smartinput5.ui.assist.popup;

/** The assistant's popup content, which follows the scrolling of the view it sits in. */
public class PopLayout {
    /** Told the scroll position of the scroll view around it. */
    public interface PopScrollCallback {
        void onScrollChanged(int l, int t);
    }
}
