package com.daltedex.scorpio.net.bean;

public class GameGoods {
    public String coverUrl;
    public String title;
}
