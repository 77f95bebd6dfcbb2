package com.daltedex.smartinput5.func;

/** The dictionary packs. */
public class DictionaryManager extends DownloadedPacks {
}
