package com.garsalix.sdk.mobileads.model.bean;

import android.text.TextUtils;

public class DeepLinkInfo {
    public String deepLink;

    public boolean hasDeepLink() {
        return !TextUtils.isEmpty(deepLink);
    }
}
