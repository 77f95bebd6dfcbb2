package com.daltedex.smallvideo.item.feeds;

import com.daltedex.smallvideo.ad.AdUnit;

/**
 * Base class for ad entries in the feed: it holds an AdUnit with its tu and ftu values and leaves
 * display data and render to subclasses.
 */
public abstract class AdBaseItem extends FeedsBaseItem {
    protected AdUnit mAdUnit;
    protected int mFtu;
    protected int mTu;

    public AdBaseItem(AdUnit adUnit, int tu, int ftu) {
        mFtu = ftu;
        mTu = tu;
        mAdUnit = adUnit;
    }

    @Override
    public int getTu() {
        return mTu;
    }

    @Override
    public int getFtu() {
        return mFtu;
    }

    @Override
    public NewsBean getNewsItem() {
        return null;
    }

    @Override
    public void setNewsItem(NewsBean newsItem, int tu, int ftu) {

    }

    @Override
    public AdUnit getAdItem() {
        return mAdUnit;
    }

    @Override
    public void setAdItem(AdUnit adItem, int tu, int ftu) {
        // Replaces the unit and both codes together, so tu and ftu always describe the current
        // AdUnit.
        mAdUnit = adItem;
        mTu = tu;
        mFtu = ftu;
    }
}
