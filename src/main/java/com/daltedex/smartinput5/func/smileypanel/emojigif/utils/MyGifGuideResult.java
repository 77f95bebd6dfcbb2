package com.daltedex.smartinput5.func.smileypanel.emojigif.utils;

/**
 * The record of the MyGif guide on the emoji item (setting 678, as JSON): a and b are times in
 * ms (b: the last guided emoji click), c and d count guided clicks without and with an avatar.
 */
public class MyGifGuideResult {
    public long a;
    public long b;
    public int c;
    public int d;
}
