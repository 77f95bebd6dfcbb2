package com.daltedex.smallvideo.util.visibility;

import android.view.View;

/** An item whose on-screen share decides whether it becomes the active (playing) one. */
public interface VisibilityTrackable {

    int getVisibilityPercents(View view);

    void setActive();

    void deActivate();

    boolean isValidForVisibilityCalculate();

    /** A tap on an item that is not played in place; an item that reacts to it overrides this. */
    default void onClick() {
    }
}
