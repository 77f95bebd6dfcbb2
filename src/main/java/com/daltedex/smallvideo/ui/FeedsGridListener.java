package com.daltedex.smallvideo.ui;

import com.daltedex.smallvideo.item.feeds.FeedsBaseItem;

import java.util.ArrayList;

/**
 * What a feed loader reports to the view it loads for: a page of items with the number of new ones,
 * an error, or the end of the feed (an empty page).
 */
public interface FeedsGridListener {

    void onFeedsListSuccess(ArrayList<FeedsBaseItem> feedsItems, int updateCount);

    void onFeedsListError();

    void onFeedsListEnd();

    /** A load has been sent. */
    default void onFeedsListStart() {
    }

    /** The host asks the feed to go back to its first item. */
    default void backToTop() {
    }

    /** The host asks the feed to go to the top and refresh. */
    default void onFeedsRefresh() {
    }
}
