package com.daltedex.scorpio.feeds;

import com.daltedex.scorpio.R;

/**
 * The eight cells of the feeds screen's title grid; each names the store page it opens, and
 * SETTINGS a page of the host.
 */
public enum FeedsTitleType {
    HOT("hot", R.string.feeds_title_hot),
    THEME("skin", R.string.feeds_title_theme),
    LIVE("live", R.string.feeds_title_live),
    STICKER("sticker", R.string.feeds_title_sticker),
    EMOJI("emoji", R.string.feeds_title_emoji),
    BOOMTEXT("boomtext", R.string.feeds_title_boomtext),
    FONT("font", R.string.feeds_title_font),
    SETTINGS("settings", R.string.feeds_title_settings);

    private final String page;
    private final int titleRes;

    FeedsTitleType(String page, int titleRes) {
        this.page = page;
        this.titleRes = titleRes;
    }

    public FeedsTitle createFeedsTitle() {
        return new FeedsTitle(page, titleRes);
    }
}
