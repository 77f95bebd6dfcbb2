package com.daltedex.smartinput5.func;

/** The emoji plugin packs. */
public class EmojiPluginManager extends DownloadedPacks {
}
