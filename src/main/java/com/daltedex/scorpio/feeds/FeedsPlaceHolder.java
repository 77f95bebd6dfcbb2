package com.daltedex.scorpio.feeds;

/**
 * The row shown while the first page of the feed is loading.
 */
public class FeedsPlaceHolder {
}
