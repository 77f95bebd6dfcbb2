package com.daltedex.scorpio.ui;

public enum StoreTabType {
    None
}
