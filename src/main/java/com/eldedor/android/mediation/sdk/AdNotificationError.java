package com.eldedor.android.mediation.sdk;

public enum AdNotificationError {
    NONE, NOT_INITIALIZED, NOT_SUPPORTED, AD_INVALID
}
