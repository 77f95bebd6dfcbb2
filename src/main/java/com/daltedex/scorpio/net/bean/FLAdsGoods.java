package com.daltedex.scorpio.net.bean;

import com.daltedex.scorpio.proxy.Scoripo;
import com.daltedex.scorpio.ui.StoreTabType;

/**
 * The ad row of a feed list: the ad the ads proxy handed out for one placement.
 */
public class FLAdsGoods {
    public final Scoripo.AdSource adSource;
    public final StoreTabType tabType;

    public FLAdsGoods(Scoripo.AdSource adSource, StoreTabType tabType) {
        this.adSource = adSource;
        this.tabType = tabType;
    }
}
