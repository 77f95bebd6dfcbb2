package com.daltedex.smartinput5.func;

/** The packs attached to the app. */
public class AttachedPackManager extends DownloadedPacks {
}
