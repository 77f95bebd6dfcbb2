package com.daltedex.scorpio.event;

import com.daltedex.scorpio.net.bean.GameGoods;

public class GameItemClickEvent {
    public final GameGoods goods;
    public final String position;

    public GameItemClickEvent(GameGoods goods, String position) {
        this.goods = goods;
        this.position = position;
    }
}
