package com.daltedex.smartinput5.ui.guidepoint;

/** The guide points of the keyboard's own items: each names an item and its new-feature hint. */
public enum GuidePointLocalConstId {
    PLUGIN_BAR_HIDE,
    PLUGIN_BAR_EMOJI,
    PLUGIN_BAR_COIN,
    PLUGIN_LANGUAGE,
    PLUGIN_EDIT,
    PLUGIN_SEARCH,
    PLUGIN_AI_ENTRANCE,
    MORE_SKIN,
    app_lock,
    SMILEY_TAB_MYGIF
}
