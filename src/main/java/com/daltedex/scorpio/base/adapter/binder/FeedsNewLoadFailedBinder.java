package com.daltedex.scorpio.base.adapter.binder;

/**
 * The load-failed row of the newer feeds screen, the same row as the feed list's.
 */
public class FeedsNewLoadFailedBinder extends FeedsLoadFailedBinder {
}
