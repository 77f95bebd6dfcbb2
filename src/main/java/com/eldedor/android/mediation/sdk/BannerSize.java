package com.eldedor.android.mediation.sdk;

public enum BannerSize {
    BANNER_320x50, BANNER_300x250
}
