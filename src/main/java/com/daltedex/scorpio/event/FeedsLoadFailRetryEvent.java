package com.daltedex.scorpio.event;

/**
 * Posted by the load-failed row when the user taps retry.
 */
public class FeedsLoadFailRetryEvent {
}
