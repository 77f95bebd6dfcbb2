package com.daltedex.tark.funfeed.card;

/**
 * One item of a feed; FeedCard is the news kind.
 */
public abstract class Card {
}
