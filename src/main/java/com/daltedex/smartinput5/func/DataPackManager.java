package com.daltedex.smartinput5.func;

/** The data packs. */
public class DataPackManager extends DownloadedPacks {
}
