package com.daltedex.scorpio.net.bean;

/**
 * An empty cell that keeps the game covers' grid in step.
 */
public class PlaceHolderGoods {
}
