package com.garsalix.sdk.mobileads.widget.ad;

import com.garsalix.sdk.mobileads.exception.AdError;

public interface AdViewStateListener {

    void onViewAdded();

    void onViewExposed();

    void onViewLoadError(AdError error);

    void onViewClicked(String detailUrl);
}
