package com.daltedex.scorpio.event;

import com.daltedex.scorpio.net.bean.StoreGoods;

public class HomeBannerClickEvent {
    public final StoreGoods goods;
    public final String position;

    public HomeBannerClickEvent(StoreGoods goods, String position) {
        this.goods = goods;
        this.position = position;
    }
}
