package com.daltedex.mygif.ui.panel.bean;

/** The user's MyGif avatar as a tab icon: the picture's address and its background. */
public class CatIconItem {
    public String iconUrl;
    public int bgResId;
}
