/*
 * Base class for news entries: it holds a NewsBean with its tu and ftu values. Like AdBaseItem, it
 * returns null for the slot it does not use and ignores setAdItem, leaving display data and render
 * to subclasses.
 */
package com.daltedex.smallvideo.item.feeds;

import com.daltedex.smallvideo.ad.AdUnit;

public abstract class NewsBaseItem extends FeedsBaseItem {

    protected int mFtu;
    protected int mTu;
    protected NewsBean mNewsBean;

    public NewsBaseItem(NewsBean newsBean, int tu, int ftu) {
        mFtu = ftu;
        mTu = tu;
        mNewsBean = newsBean;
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
        return mNewsBean;
    }

    @Override
    public void setNewsItem(NewsBean newsItem, int tu, int ftu) {
        // Replaces the bean and both codes in one call, so they stay consistent.
        mNewsBean = newsItem;
        mFtu = ftu;
        mTu = tu;
    }

    @Override
    public AdUnit getAdItem() {
        return null;
    }

    @Override
    public void setAdItem(AdUnit adItem, int tu, int ftu) {

    }
}
