package com.daltedex.smartinput5.func;

/** The theme packs. */
public class ThemeManager extends DownloadedPacks {
}
