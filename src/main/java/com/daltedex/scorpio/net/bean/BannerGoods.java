package com.daltedex.scorpio.net.bean;

import java.util.ArrayList;
import java.util.List;

public class BannerGoods {
    public List<StoreGoods> goodsList = new ArrayList<>();
}
