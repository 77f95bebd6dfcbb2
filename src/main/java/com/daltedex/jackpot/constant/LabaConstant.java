package com.daltedex.jackpot.constant;

/**
 * The slot machine's symbols: one per reward type, so three equal symbols name the prize won.
 */
public class LabaConstant {
    public static final String[] ITEMS = {"skin", "font", "emoji", "wallpaper", "apps", "ad"};
}
