package com.daltedex.smallvideo.view.widget;

/** The pull-to-refresh header as the list drives it. */
public interface PullRefreshListener {

    /** The finger moved down by distance pixels (up when negative). */
    void onPull(float distance);

    /** The finger is lifted; true when the pull was far enough to refresh. */
    boolean onRelease();

    void onRefreshComplete(String updateCount);
}
