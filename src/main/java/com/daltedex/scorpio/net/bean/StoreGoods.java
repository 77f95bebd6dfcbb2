package com.daltedex.scorpio.net.bean;

/**
 * One page of the banner.
 */
public class StoreGoods {
    public String bannerUrl;
}
